/*
 * When the who-liked-me top sheet is tapped, opens MyFansActivity with source
 * "in_app_notification", deletes the stored notification by id and logs the click under its type.
 * A timeout does nothing.
 */
package com.mingle.twine.activities;

import com.mingle.twine.models.Notification;
import com.mingle.twine.room.TwineRoomRepository;
import com.mingle.twine.dialogs.TopSheetDialog;
import com.mingle.twine.utils.analytics.FlurryTracker;

class WhoLikedMeCallback implements TopSheetDialog.TopSheetListener {
  final MainActivity activity;
  final Long id;
  final Notification.WhoLikedMeInfo info;

  WhoLikedMeCallback(MainActivity activity, Long id, Notification.WhoLikedMeInfo info) {
    this.activity = activity;
    this.id = id;
    this.info = info;
  }

  @Override
  public void onAction() {
    // The intent is built from currentActivity() but started from the MainActivity passed in.
    activity.startActivity(MyFansActivity.createIntent(activity.currentActivity(), "in_app_notification"));
    TwineRoomRepository.deleteNotificationById(id);
    FlurryTracker.logNotificationClicked(info.getType());
  }

  @Override
  public void onTimeout() {
    // do nothing
  }
}
