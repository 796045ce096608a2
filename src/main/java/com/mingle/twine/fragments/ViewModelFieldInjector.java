/*
 * Assigns the given value to the fragment's viewModelProvider field through a static helper.
 */
package com.mingle.twine.fragments;

import androidx.lifecycle.c0;

import g.b;

public final class ViewModelFieldInjector implements b<ViewModelFragment> {

    public static void injectViewModel(ViewModelFragment instance, c0 viewModelProvider) {
        instance.viewModelProvider = viewModelProvider;
    }
}
