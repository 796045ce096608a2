/*
 * Callbacks for the new-fan notification. c() starts the intent from MyFansActivity.F2 only when
 * g1() is not already a MyFansActivity, and always passes event.b() to RoomDataBaseHelper.q
 * afterwards, so here q runs only once c() is called.
 */
package com.mingle.twine.activities;

import com.mingle.twine.activities.feedusers.MyFansActivity;
import com.mingle.twine.room.RoomDataBaseHelper;
import com.mingle.twine.utils.ads.callbacks.AppodealInterstitialCallbacks;

class BaseTwineActivity$6$1 extends AppodealInterstitialCallbacks {
    final BaseTwineActivity$6 owner;

    BaseTwineActivity$6$1(BaseTwineActivity$6 owner) {
        this.owner = owner;
    }

    public void c() {
        if (!(this.owner.activity.g1() instanceof MyFansActivity)) {
            BaseTwineActivity activity = this.owner.activity;
            activity.startActivity(MyFansActivity.F2(activity.g1(), "in_app_notification"));
        }

        // Reached in both branches, so q gets the event id even when no screen is started.
        RoomDataBaseHelper.q(this.owner.event.b());
    }
}
