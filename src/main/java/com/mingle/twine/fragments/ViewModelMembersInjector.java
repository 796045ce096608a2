package com.mingle.twine.fragments;

import androidx.lifecycle.c0;

import g.b;

public final class ViewModelMembersInjector implements b<HomeTabsFragment> {

  /**
   * Writes the given view model straight into the fragment field.
   */
  public static void injectViewModel(HomeTabsFragment instance, c0 viewModel) {
    instance.viewModel = viewModel;
  }
}
