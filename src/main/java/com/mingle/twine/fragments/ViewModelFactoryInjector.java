/*
 * Dagger members injector for PeopleILikedFragment: injectMembers pulls a ViewModelProvider from
 * the given provider and stores it in the fragment's viewModelProvider field.
 */
package com.mingle.twine.fragments;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class ViewModelFactoryInjector implements MembersInjector<PeopleILikedFragment> {

    /**
     * Assigns the given value directly to the fragment's viewModelProvider field.
     */
    public static void injectViewModel(final PeopleILikedFragment instance, final ViewModelProvider viewModel) {
        instance.viewModelProvider = viewModel;
    }

    private final javax.inject.Provider<ViewModelProvider> viewModelProvider;

    public ViewModelFactoryInjector(javax.inject.Provider<ViewModelProvider> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public void injectMembers(PeopleILikedFragment instance) {
        // A fresh get() is called for each injection, so whatever the provider returns at that
        // moment is stored.
        injectViewModel(instance, viewModelProvider.get());
    }

}
