/*
 * Produces ProfileViewModel instances from an Application provider and a UserActions provider.
 * create just wraps the providers, and get resolves both and hands them to newInstance, which
 * calls the constructor.
 */
package com.mingle.twine.viewmodels;

import android.app.Application;

import com.mingle.twine.actions.UserActions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadStoreFactory implements Factory<ProfileViewModel> {
 private final Provider<Application> applicationProvider;

 private final Provider<UserActions> repositoryProvider;

 public UploadStoreFactory(Provider<Application> applicationProvider,
                           Provider<UserActions> repositoryProvider) {
  this.applicationProvider = applicationProvider;
  this.repositoryProvider = repositoryProvider;
 }

 public static UploadStoreFactory create(Provider<Application> applicationProvider,
                                         Provider<UserActions> repositoryProvider) {
  return new UploadStoreFactory(applicationProvider, repositoryProvider);
 }

 /**
  * Builds the view model directly from values that are already resolved.
  */
 public static ProfileViewModel newInstance(Application application, UserActions repository) {
  return new ProfileViewModel(application, repository);
 }

 @Override
 public ProfileViewModel get() {
  // Every call resolves the providers again, so two calls yield two separate view models.
  return newInstance(applicationProvider.get(), repositoryProvider.get());
 }
}
