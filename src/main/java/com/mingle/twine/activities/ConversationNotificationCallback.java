/*
 * Handles a tap on an in-app message notification shown in a top sheet. It opens the conversation
 * in the given activity, deletes the stored notification by its id and logs the click under the
 * notification's type. A timeout does nothing.
 */
package com.mingle.twine.activities;

import com.mingle.inbox.model.InboxConversation;
import com.mingle.twine.models.Notification;
import com.mingle.twine.room.TwineRoomRepository;
import com.mingle.twine.dialogs.TopSheetDialog;
import com.mingle.twine.utils.analytics.FlurryTracker;

class ConversationNotificationCallback implements TopSheetDialog.TopSheetListener {
  final BaseActivity activity;
  final InboxConversation conversation;
  /**
   * Boxed id passed straight to TwineRoomRepository.deleteNotificationById when the sheet is
   * tapped.
   */
  final Long notificationId;
  final Notification.ReceivedMessageInfo info;

  ConversationNotificationCallback(BaseActivity activity,
                                   InboxConversation conversation,
                                   Long notificationId,
                                   Notification.ReceivedMessageInfo info) {
    this.activity = activity;
    this.conversation = conversation;
    this.notificationId = notificationId;
    this.info = info;
  }

  @Override
  public void onAction() {
    // The conversation opens first, so the delete and the log follow even though navigation has
    // already started.
    activity.openConversation(conversation.getId());
    TwineRoomRepository.deleteNotificationById(notificationId);
    FlurryTracker.logNotificationClicked(info.getType());
  }

  @Override
  public void onTimeout() {
    // do nothing;
  }
}
