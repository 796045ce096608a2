/*
 * When the random-reward top sheet is tapped, opens RandomRewardActivity with source
 * "in_app_notification" and marks the reward claimed in the user session. A timeout does nothing.
 */
package com.mingle.twine.activities;

import com.mingle.twine.dialogs.TopSheetDialog;
import com.mingle.twine.utils.UserSessionManager;

class RandomRewardCallback implements TopSheetDialog.TopSheetListener {
  final MainActivity activity;

  RandomRewardCallback(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAction() {
    activity.startActivity(RandomRewardActivity.createIntent(activity, "in_app_notification"));
    UserSessionManager.getInstance().markRandomRewardClaimed();
  }

  @Override
  public void onTimeout() {
  }
}
