/*
 * Hands a ViewModelProvider from a Dagger Provider to an AccountSettingsActivity. create wraps the
 * provider, and injectMembers fetches one value per call and stores it through the static helper.
 */
package com.mingle.twine.activities;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountSettingsActivity_MembersInjector implements MembersInjector<AccountSettingsActivity> {
    private final Provider<ViewModelProvider> viewModelProvider;

    public AccountSettingsActivity_MembersInjector(Provider<ViewModelProvider> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    public static MembersInjector<AccountSettingsActivity> create(Provider<ViewModelProvider> viewModelProvider) {
        return new AccountSettingsActivity_MembersInjector(viewModelProvider);
    }

    @Override
    public void injectMembers(AccountSettingsActivity instance) {
        // Each injection asks the provider again, so whether activities share one
        // ViewModelProvider depends on how that provider is bound.
        injectViewModelFactory(instance, viewModelProvider.get());
    }


    /**
     * Writes the sharedViewModel field directly, so that field must be reachable from this
     * package.
     */
    public static void injectViewModelFactory(AccountSettingsActivity instance, ViewModelProvider viewModelFactory) {
        instance.sharedViewModel = viewModelFactory;
    }
}
