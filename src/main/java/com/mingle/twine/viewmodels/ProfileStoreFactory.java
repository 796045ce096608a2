/*
 * Produces SearchPreferencesViewModel instances from an Application provider and a UserActions
 * provider. create just wraps the providers. get resolves both in constructor order and passes
 * them to newInstance, which calls the constructor.
 */
package com.mingle.twine.viewmodels;

import android.app.Application;

import com.mingle.twine.actions.UserActions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileStoreFactory implements Factory<SearchPreferencesViewModel> {
 private final Provider<Application> applicationProvider;

 private final Provider<UserActions> repositoryProvider;

 public ProfileStoreFactory(Provider<Application> applicationProvider,
                            Provider<UserActions> repositoryProvider) {
  this.applicationProvider = applicationProvider;
  this.repositoryProvider = repositoryProvider;
 }

 public static ProfileStoreFactory create(Provider<Application> applicationProvider,
                                          Provider<UserActions> repositoryProvider) {
  return new ProfileStoreFactory(applicationProvider, repositoryProvider);
 }

 /**
  * Builds the view model straight from values that are already resolved, without touching any
  * provider.
  */
 public static SearchPreferencesViewModel newInstance(Application application,
                                                      UserActions repository) {
  return new SearchPreferencesViewModel(application, repository);
 }

 @Override
 public SearchPreferencesViewModel get() {
  // Nothing is cached, so every call yields a separate view model.
  return newInstance(applicationProvider.get(), repositoryProvider.get());
 }
}
