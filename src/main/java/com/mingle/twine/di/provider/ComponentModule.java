/*
 * Holds a fragment and builds ViewModelProviders for it. createViewModel is scoped to the fragment
 * itself. createActivityViewModel is scoped to the host activity, so its view models are shared
 * with that activity.
 */
package com.mingle.twine.di.provider;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.mingle.twine.support.factory.ViewModelFactory;

public class ComponentModule {

    private Fragment fragment;

    public ComponentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Requires an attached fragment, since getActivity() returns null otherwise.
     */
    ViewModelProvider createActivityViewModel(ViewModelFactory viewModelClass) {
        return ViewModelProviders.of(fragment.getActivity(), viewModelClass);
    }

    ViewModelProvider createViewModel(ViewModelFactory viewModelClass) {
        return ViewModelProviders.of(fragment, viewModelClass);
    }
}
