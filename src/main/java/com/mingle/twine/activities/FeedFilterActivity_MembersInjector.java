/*
 * Sets the viewModelFactory field of a FeedFilterActivity from a Dagger Provider of
 * ViewModelProvider. injectMembers calls get once per injection and passes the result to the
 * static setter.
 */
package com.mingle.twine.activities;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedFilterActivity_MembersInjector implements MembersInjector<FeedFilterActivity> {
  private final Provider<ViewModelProvider> viewModelFactoryProvider;

  public FeedFilterActivity_MembersInjector(Provider<ViewModelProvider> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FeedFilterActivity> create(Provider<ViewModelProvider> viewModelFactoryProvider) {
    return new FeedFilterActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FeedFilterActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the field directly, so viewModelFactory must be reachable from this package.
   */
  public static void injectViewModelFactory(FeedFilterActivity instance, ViewModelProvider viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
