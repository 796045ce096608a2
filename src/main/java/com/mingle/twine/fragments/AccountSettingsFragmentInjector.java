package com.mingle.twine.fragments;

import androidx.lifecycle.c0;

import g.b;

public final class AccountSettingsFragmentInjector implements b<AccountSettingsFragment> {
    /**
     * Assigns the field that onActivityCreated reads after injection.
     */
    public static void injectViewModelProvider(AccountSettingsFragment accountSettingsFragment, c0 viewModelProvider) {
        accountSettingsFragment.viewModelProvider = viewModelProvider;
    }
}
