/*
 * Produces FeedUsersViewModel instances from an Application provider and a UserActions provider.
 * create only stores the providers, and get resolves both and passes them to newInstance, which
 * calls the constructor.
 */
package com.mingle.twine.viewmodels;

import android.app.Application;

import com.mingle.twine.actions.UserActions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsStoreFactory implements Factory<FeedUsersViewModel> {
 private final Provider<Application> applicationProvider;

 private final Provider<UserActions> repositoryProvider;

 public SettingsStoreFactory(Provider<Application> applicationProvider,
                             Provider<UserActions> repositoryProvider) {
  this.applicationProvider = applicationProvider;
  this.repositoryProvider = repositoryProvider;
 }

 public static SettingsStoreFactory create(Provider<Application> applicationProvider,
                                           Provider<UserActions> repositoryProvider) {
  return new SettingsStoreFactory(applicationProvider, repositoryProvider);
 }

 /**
  * Lets callers that already hold both values skip the providers.
  */
 public static FeedUsersViewModel newInstance(Application application, UserActions repository) {
  return new FeedUsersViewModel(application, repository);
 }

 @Override
 public FeedUsersViewModel get() {
  // Each call resolves the providers again and builds a new view model, and nothing is cached.
  return newInstance(applicationProvider.get(), repositoryProvider.get());
 }
}
