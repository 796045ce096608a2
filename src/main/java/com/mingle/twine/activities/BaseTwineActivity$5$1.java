/*
 * Callbacks used after BaseTwineActivity$5 hands them to j1. c() reads the activity and event from
 * its owner when it runs, then calls FeedProfileActivity.W2 with event.a() and the source tag.
 */
package com.mingle.twine.activities;

import com.mingle.twine.activities.feedusers.FeedProfileActivity;
import com.mingle.twine.utils.ads.callbacks.AppodealInterstitialCallbacks;

class BaseTwineActivity$5$1 extends AppodealInterstitialCallbacks {
    final BaseTwineActivity$5 owner;


    BaseTwineActivity$5$1(BaseTwineActivity$5 owner) {
        this.owner = owner;
    }

    public void c() {
        BaseTwineActivity$5 listener = this.owner;
        FeedProfileActivity.W2(listener.activity, listener.event.a(), "in_app_notification");
    }
}
