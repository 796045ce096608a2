/*
 * Holds the activity that view model providers are built for. createViewModel returns a
 * ViewModelProvider tied to that activity, so view models fetched from it live in the activity's
 * view model store.
 */
package com.mingle.twine.di.provider;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.mingle.twine.support.factory.ViewModelFactory;

public class ActivityModule {

    private FragmentActivity activity;

    public ActivityModule(FragmentActivity activity) {
        this.activity = activity;
    }

    ViewModelProvider createViewModel(ViewModelFactory viewModelClass) {
        return ViewModelProviders.of(activity, viewModelClass);
    }
}
