package com.mingle.twine.fragments;

import androidx.lifecycle.c0;

import g.b;

public final class ViewModelFactoryInjector implements b<PeopleILikedFragment> {

    /**
     * Assigns the given value directly to the fragment's viewModelFactory field.
     */
    public static void injectViewModel(final PeopleILikedFragment instance, final c0 viewModel) {
        instance.viewModelFactory = viewModel;
    }

}
