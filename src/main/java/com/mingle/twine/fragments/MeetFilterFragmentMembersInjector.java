/*
 * Dagger members injector for MeetFilterFragment: injectMembers takes a ViewModelProvider from the
 * supplied provider and writes it into the fragment's package-private viewModelProvider field
 * through the static injectViewModelProvider, which can also be called directly.
 */
package com.mingle.twine.fragments;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MeetFilterFragmentMembersInjector implements MembersInjector<MeetFilterFragment> {
  private final Provider<ViewModelProvider> viewModelProviderProvider;

  public MeetFilterFragmentMembersInjector(Provider<ViewModelProvider> viewModelProviderProvider) {
    this.viewModelProviderProvider = viewModelProviderProvider;
  }

  public static MembersInjector<MeetFilterFragment> create(Provider<ViewModelProvider> viewModelProviderProvider) {
    return new MeetFilterFragmentMembersInjector(viewModelProviderProvider);
  }

  @Override
  public void injectMembers(MeetFilterFragment instance) {
    // Calls get on every injection, so whether instances are shared is decided by the supplied
    // provider.
    injectViewModelProvider(instance, viewModelProviderProvider.get());
  }

    public static void injectViewModelProvider(MeetFilterFragment instance, ViewModelProvider viewModelProvider) {
        instance.viewModelProvider = viewModelProvider;
    }
}
