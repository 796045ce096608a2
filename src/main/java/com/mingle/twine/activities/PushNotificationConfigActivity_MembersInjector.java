package com.mingle.twine.activities;

import androidx.lifecycle.c0;

import g.b;

public final class PushNotificationConfigActivity_MembersInjector implements b<PushNotificationConfigActivity> {

    /**
     * Writes the field directly, so it must stay visible to this class.
     */
    public static void injectViewModelFactory(PushNotificationConfigActivity instance, c0 viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
