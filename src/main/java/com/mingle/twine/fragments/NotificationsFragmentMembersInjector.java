/*
 * Dagger members injector that fills NotificationsFragment's viewModelProvider field. create wraps
 * a Provider, and injectMembers asks it for a ViewModelProvider on each call and passes it to the
 * static injectViewModel. injectViewModel can also be called directly with a value.
 */
package com.mingle.twine.fragments;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Stores the given value in the fragment's viewModelProvider field.
 */
public final class NotificationsFragmentMembersInjector implements MembersInjector<NotificationsFragment> {
    private final Provider<ViewModelProvider> viewModelProvider;

    public NotificationsFragmentMembersInjector(Provider<ViewModelProvider> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    public static MembersInjector<NotificationsFragment> create(Provider<ViewModelProvider> viewModelProvider) {
        return new NotificationsFragmentMembersInjector(viewModelProvider);
    }

    @Override
    public void injectMembers(NotificationsFragment instance) {
        // The provider is queried on every injection, so each fragment gets whatever instance the
        // provider returns at that moment.
        injectViewModel(instance, viewModelProvider.get());
    }

    public static void injectViewModel(com.mingle.twine.fragments.NotificationsFragment instance,
                                       ViewModelProvider viewModel) {
        instance.viewModelProvider = viewModel;
    }
}
