package com.mingle.twine.activities;

import com.mingle.twine.activities.feedusers.FeedProfileActivity;
import com.mingle.twine.fragments.dialog.NotificationFragment;
import com.mingle.twine.models.eventbus.ReceivedHiEvent;
import com.mingle.twine.room.RoomDataBaseHelper;

/**
 * Listener for a received-hi notification that can lead to opening a feed profile. a() does
 * nothing once the activity is finishing. Otherwise it hands new $5$1 callbacks to j1 unless the
 * matching profile is already shown, and then passes event.d() to RoomDataBaseHelper.q straight
 * away, whether or not j1 was called.
 */
class BaseTwineActivity$5 implements NotificationFragment.NotificationListener {
    final BaseTwineActivity activity;
    final ReceivedHiEvent event;

    BaseTwineActivity$5(BaseTwineActivity activity, ReceivedHiEvent event) {
        this.activity = activity;
        this.event = event;
    }

    public void a() {
        if (!this.activity.isFinishing()) {
            // Skip opening the profile when it is already the one on screen
            if (!(this.activity.g1() instanceof FeedProfileActivity) || ((FeedProfileActivity) this.activity.g1()).L2() != this.event.a()) {
                // The profile is opened later from the callbacks' c(), not here.
                activity.j1(new BaseTwineActivity$5$1(this));
            }

            // Runs even when the j1 call was skipped.
            RoomDataBaseHelper.q(this.event.d());
        }
    }

    public void b() {
    }
}
