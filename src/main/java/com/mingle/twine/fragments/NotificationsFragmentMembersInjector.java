package com.mingle.twine.fragments;

import androidx.lifecycle.c0;

import g.b;

/**
 * Stores the given value in the fragment's viewModelFactory field.
 */
public final class NotificationsFragmentMembersInjector implements b<NotificationsFragment> {
    public static void injectViewModel(com.mingle.twine.fragments.NotificationsFragment instance,
                                       c0 viewModel) {
        instance.viewModelFactory = viewModel;
    }
}
