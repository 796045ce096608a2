package com.mingle.twine.activities;

import com.mingle.twine.dialogs.TopSheetDialog;
import com.mingle.twine.models.eventbus.ReceivedHiEvent;
import com.mingle.twine.room.TwineRoomRepository;
import com.mingle.twine.utils.AppUtils;

/**
 * The in-app notice of a received hi. A tap opens the sender's profile, unless the screen is gone
 * or that profile is already the one in front, and the stored notification is deleted either way.
 */
class ReceivedHiListener implements TopSheetDialog.TopSheetListener {
    final BaseActivity activity;
    final ReceivedHiEvent event;

    ReceivedHiListener(BaseActivity activity, ReceivedHiEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void onAction() {
        if (!activity.isFinishing()) {
            if (!(activity.currentActivity() instanceof RedesignFullScreenProfileActivity)
                    || ((RedesignFullScreenProfileActivity) activity.currentActivity()).getProfileUserId() != event.getUserId()) {
                AppUtils.openProfileWithSource(activity.currentActivity(), event.getUserId(), "in_app_notification");
            }
            TwineRoomRepository.deleteNotificationById(event.getNotificationId());
        }
    }

    @Override
    public void onTimeout() {
    }
}
