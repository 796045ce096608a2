/*
 * Sets a PushNotificationConfigActivity's ViewModelProvider from a Dagger Provider. injectMembers
 * calls get once per injection and passes the value to the static setter.
 */
package com.mingle.twine.activities;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PushNotificationConfigActivity_MembersInjector implements MembersInjector<PushNotificationConfigActivity> {
    private final Provider<ViewModelProvider> viewModelProvider;

    public PushNotificationConfigActivity_MembersInjector(Provider<ViewModelProvider> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    public static MembersInjector<PushNotificationConfigActivity> create(Provider<ViewModelProvider> viewModelProvider) {
        return new PushNotificationConfigActivity_MembersInjector(viewModelProvider);
    }

    @Override
    public void injectMembers(PushNotificationConfigActivity instance) {
        injectViewModelFactory(instance, viewModelProvider.get());
    }


    public static void injectViewModelFactory(PushNotificationConfigActivity instance, ViewModelProvider viewModelFactory) {
        // Writes the activity field named viewModelProvider directly, so that field must be
        // reachable from this package.
        instance.viewModelProvider = viewModelFactory;
    }
}
