/*
 * Handles a tap on a "hi" top-sheet notification. Unless the activity is finishing, it opens the
 * sender's profile, and skips that step when the current screen already shows that user's full
 * profile. It then deletes the stored notification and logs the click as "hi". A timeout does
 * nothing.
 */
package com.mingle.twine.activities;

import com.mingle.twine.models.eventbus.ReceivedHiEvent;
import com.mingle.twine.room.TwineRoomRepository;
import com.mingle.twine.dialogs.TopSheetDialog;
import com.mingle.twine.utils.AppUtils;
import com.mingle.twine.utils.analytics.FlurryTracker;

class HiEventCallback implements TopSheetDialog.TopSheetListener {
  final BaseActivity activity;
  final ReceivedHiEvent event;

  HiEventCallback(BaseActivity activity, ReceivedHiEvent event) {
    this.activity = activity;
    this.event = event;
  }

  @Override
  public void onAction() {

    // The early return also skips the notification delete and the log.
    if (activity.isFinishing()) {
      return;
    }
    boolean viewingFullProfile = false;
    // Counts as already viewing only when the current activity is a
    // RedesignFullScreenProfileActivity showing the same user id; any other screen opens the
    // profile.
    if (activity.currentActivity() instanceof RedesignFullScreenProfileActivity) {
      viewingFullProfile = ((RedesignFullScreenProfileActivity) activity.currentActivity()).getProfileUserId() == event.getUserId();
    }
    if (!viewingFullProfile) {
      AppUtils.openProfile(activity, event.getUserId(), "in_app_notification");
    }

    TwineRoomRepository.deleteNotificationById(event.getNotificationId());
    FlurryTracker.logNotificationClicked("hi");
  }

  @Override
  public void onTimeout() {
    // do nothing
  }
}
