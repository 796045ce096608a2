/*
 * Handles the who-viewed-me top sheet. Both a tap and a timeout show the viewed notification when
 * the login news has at least one new fan. A tap also opens the who-viewed-me view in the meet
 * fragment when it is showing, deletes the stored notification and logs the click under its type.
 */
package com.mingle.twine.activities;

import com.mingle.twine.models.Notification;
import com.mingle.twine.models.response.NewsFromLastLogin;
import com.mingle.twine.room.TwineRoomRepository;
import com.mingle.twine.dialogs.TopSheetDialog;
import com.mingle.twine.utils.analytics.FlurryTracker;

class WhoViewedMeCallback implements TopSheetDialog.TopSheetListener {
  final MainActivity activity;
  final NewsFromLastLogin newsFromLogin;
  final Long id;
  final Notification.WhoViewedMeInfo info;

  WhoViewedMeCallback(MainActivity activity, NewsFromLastLogin newsFromLogin, Long id, Notification.WhoViewedMeInfo info) {
    this.activity = activity;
    this.newsFromLogin = newsFromLogin;
    this.id = id;
    this.info = info;
  }

  @Override
  public void onAction() {
    // Example: a new-fans count of 0 skips showViewedNotification, and a count of 2 shows it.
    if (newsFromLogin.getNewFansCount() > 0) {
      activity.showViewedNotification(newsFromLogin);
    }
    // The fragment must exist, be added and report a visible user hint; otherwise only the delete
    // and the log run.
    if (activity.meetFragment != null && activity.meetFragment.isAdded() && activity.meetFragment.getUserVisibleHint()) {
      activity.meetFragment.showWhoViewedMe("in_app_notification");
    }
    TwineRoomRepository.deleteNotificationById(id);
    FlurryTracker.logNotificationClicked(info.getType());
  }

  @Override
  public void onTimeout() {
    // The timeout path shows the same viewed notification but does not delete the stored
    // notification or log a click.
    if (newsFromLogin.getNewFansCount() > 0) {
      activity.showViewedNotification(newsFromLogin);
    }
  }
}
