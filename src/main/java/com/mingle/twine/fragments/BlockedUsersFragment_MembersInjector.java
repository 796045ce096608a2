/*
 * Supplies BlockedUsersFragment with its ViewModelProvider by implementing Dagger's
 * MembersInjector: injectMembers pulls a value from the stored Provider and writes it into the
 * fragment's package-private viewModelFactory field through the static injectViewModelFactory. The
 * fragment reads that field in onActivityCreated right after injection, so injection has to come
 * first.
 */
package com.mingle.twine.fragments;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BlockedUsersFragment_MembersInjector implements MembersInjector<BlockedUsersFragment> {
  private final Provider<ViewModelProvider> viewModelFactoryProvider;

  public BlockedUsersFragment_MembersInjector(Provider<ViewModelProvider> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BlockedUsersFragment> create(Provider<ViewModelProvider> viewModelFactoryProvider) {
    return new BlockedUsersFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BlockedUsersFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(BlockedUsersFragment instance, ViewModelProvider viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
