/*
 * A notification listener for a received message that works the same way as the one before it. a()
 * calls InboxConversationActivity.l3 with the conversation id, then passes the stored id to
 * RoomDataBaseHelper.q; b() ignores the action.
 */
package com.mingle.twine.activities;

import com.mingle.twine.activities.inbox.InboxConversationActivity;
import com.mingle.twine.fragments.dialog.NotificationFragment;
import com.mingle.twine.models.Notification;
import com.mingle.twine.room.RoomDataBaseHelper;

class BaseTwineActivity$4 implements NotificationFragment.NotificationListener {
    final BaseTwineActivity activity;
    final Notification.ReceivedMessageInfo info;
    /**
     * A boxed Long, passed unchanged to RoomDataBaseHelper.q.
     */
    final Long id;

    BaseTwineActivity$4(BaseTwineActivity activity, Notification.ReceivedMessageInfo info, Long id) {
        this.activity = activity;
        this.info = info;
        this.id = id;
    }

    @Override
    public void a() {
        InboxConversationActivity.l3(activity, info.conversationId);
        RoomDataBaseHelper.q(id);
    }

    @Override
    public void b() {
    }
}
