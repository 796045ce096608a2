/*
 * Dagger members injector that writes a ViewModelProvider into AccountSettingsFragment's
 * package-private field. Each injectMembers call asks the provider for a fresh value and hands it
 * to the static setter. That setter can also be called on its own with any provider instance.
 */
package com.mingle.twine.fragments;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountSettingsFragmentInjector implements MembersInjector<AccountSettingsFragment> {
    private final Provider<ViewModelProvider> viewModelProvider;

    public AccountSettingsFragmentInjector(Provider<ViewModelProvider> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    public static MembersInjector<AccountSettingsFragment> create(Provider<ViewModelProvider> viewModelProvider) {
        return new AccountSettingsFragmentInjector(viewModelProvider);
    }

    @Override
    public void injectMembers(AccountSettingsFragment instance) {
        injectViewModelProvider(instance, viewModelProvider.get());
    }

    public static void injectViewModelProvider(AccountSettingsFragment accountSettingsFragment, ViewModelProvider viewModelProvider) {
        accountSettingsFragment.viewModelProvider = viewModelProvider;
    }
}
