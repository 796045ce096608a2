package com.mingle.twine.fragments;

import androidx.lifecycle.c0;

import g.b;

/**
 * Field setter for MeetFilterFragment's package-private view model provider.
 */
public final class MeetFilterFragmentMembersInjector implements b<MeetFilterFragment> {

    public static void injectViewModelProvider(MeetFilterFragment instance, c0 viewModelProvider) {
        instance.viewModelProvider = viewModelProvider;
    }
}
