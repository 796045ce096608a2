/*
 * Sets a NotificationsActivity's ViewModelProvider from a Dagger Provider. injectMembers calls get
 * once per injection and hands the result to the static setter.
 */
package com.mingle.twine.activities;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationsActivity_MembersInjector implements MembersInjector<NotificationsActivity> {
    private final Provider<ViewModelProvider> viewModelProvider;

    public NotificationsActivity_MembersInjector(Provider<ViewModelProvider> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    public static MembersInjector<NotificationsActivity> create(Provider<ViewModelProvider> viewModelProvider) {
        return new NotificationsActivity_MembersInjector(viewModelProvider);
    }

    @Override
    public void injectMembers(NotificationsActivity instance) {
        injectViewModelFactory(instance, viewModelProvider.get());
    }


    public static void injectViewModelFactory(NotificationsActivity instance, ViewModelProvider viewModelFactory) {
        // The value lands in the activity field named viewModelProvider, not one called
        // viewModelFactory, so that field must be reachable from this package.
        instance.viewModelProvider = viewModelFactory;
    }
}
