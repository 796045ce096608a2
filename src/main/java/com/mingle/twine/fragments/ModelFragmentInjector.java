package com.mingle.twine.fragments;

import androidx.lifecycle.c0;

import g.b;

public final class ModelFragmentInjector implements b<EditProfileFragment> {

    /**
     * Writes the field directly, so viewModelProvider must stay visible to this package.
     */
    public static void injectViewModel(EditProfileFragment editProfileFragment, c0 viewModelProvider) {
        editProfileFragment.viewModelProvider = viewModelProvider;
    }
}
