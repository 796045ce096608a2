package com.mingle.twine.activities;

import androidx.lifecycle.c0;

import g.b;

public final class NotificationsActivity_MembersInjector implements b<NotificationsActivity> {

    /**
     * Writes the field directly, so it must stay visible to this class.
     */
    public static void injectViewModelFactory(NotificationsActivity instance, c0 viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
