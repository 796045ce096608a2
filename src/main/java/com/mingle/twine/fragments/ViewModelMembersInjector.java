/*
 * Dagger members injector for HomeTabsFragment: injectMembers takes a ViewModelProvider from the
 * provider on each call and passes it to the static injectViewModel, which assigns it to the
 * fragment's viewModelProvider field.
 */
package com.mingle.twine.fragments;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class ViewModelMembersInjector implements MembersInjector<HomeTabsFragment> {

  private final javax.inject.Provider<ViewModelProvider> viewModelProvider;

  public ViewModelMembersInjector(javax.inject.Provider<ViewModelProvider> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(HomeTabsFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(HomeTabsFragment instance, ViewModelProvider viewModel) {
    instance.viewModelProvider = viewModel;
  }
}
