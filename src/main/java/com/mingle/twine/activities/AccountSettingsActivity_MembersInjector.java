package com.mingle.twine.activities;

import androidx.lifecycle.c0;

import g.b;

public final class AccountSettingsActivity_MembersInjector implements b<AccountSettingsActivity> {

    /**
     * Writes the field directly, so it must stay visible to this class.
     */
    public static void injectViewModelFactory(AccountSettingsActivity instance, c0 viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
