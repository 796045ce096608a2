/*
 * Listener for a new-fan notification. a() always hands new $6$1 callbacks to j1, with no
 * finishing check, and every later step happens in their c(); b() does nothing.
 */
package com.mingle.twine.activities;

import com.mingle.twine.fragments.dialog.NotificationFragment;
import com.mingle.twine.models.eventbus.NewFanNotificationEvent;

class BaseTwineActivity$6 implements NotificationFragment.NotificationListener {
    final BaseTwineActivity activity;
    final NewFanNotificationEvent event;

    BaseTwineActivity$6(BaseTwineActivity activity, NewFanNotificationEvent event) {
        this.activity = activity;
        this.event = event;
    }

    public void a() {
        this.activity.j1(new BaseTwineActivity$6$1(this));
    }

    public void b() {
    }
}
