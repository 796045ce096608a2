package com.mingle.twine.activities;

import com.mingle.inbox.model.InboxConversation;
import com.mingle.twine.dialogs.TopSheetDialog;
import com.mingle.twine.models.Notification;
import com.mingle.twine.room.TwineRoomRepository;

/**
 * The in-app notice of a received message. A tap opens the conversation and deletes the stored
 * notification; a timeout leaves both.
 */
class MessageNotificationListener implements TopSheetDialog.TopSheetListener {
    final BaseActivity activity;
    final InboxConversation conversation;
    /** The stored notification's id. */
    final Long id;
    final Notification.ReceivedMessageInfo info;

    MessageNotificationListener(BaseActivity activity, InboxConversation conversation, Long id, Notification.ReceivedMessageInfo info) {
        this.activity = activity;
        this.conversation = conversation;
        this.id = id;
        this.info = info;
    }

    @Override
    public void onAction() {
        activity.startActivity(InboxConversationActivity.createIntent(activity, info.getConversationId()));
        if (id != null) {
            TwineRoomRepository.deleteNotificationById(id);
        }
    }

    @Override
    public void onTimeout() {
    }
}
