/*
 * A Dagger members injector that gives an EditProfileFragment its ViewModelProvider by writing
 * straight to the fragment's field.
 */
package com.mingle.twine.fragments;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ModelFragmentInjector implements MembersInjector<EditProfileFragment> {
    private final Provider<ViewModelProvider> viewModelProviderProvider;

    public ModelFragmentInjector(Provider<ViewModelProvider> viewModelProviderProvider) {
        this.viewModelProviderProvider = viewModelProviderProvider;
    }

    @Override
    public void injectMembers(EditProfileFragment instance) {
        // A fresh get() is made from the provider on each injection, so scoping depends on how
        // that provider was bound.
        injectViewModel(instance, viewModelProviderProvider.get());
    }

    public static void injectViewModel(EditProfileFragment editProfileFragment, ViewModelProvider viewModelProvider) {
        editProfileFragment.viewModelProvider = viewModelProvider;
    }
}
