/*
 * Produces EditProfileViewModel instances from an Application provider and a UserActions provider.
 * create only stores the providers, and get resolves them and passes the values to newInstance,
 * which calls the constructor.
 */
package com.mingle.twine.viewmodels;

import android.app.Application;

import com.mingle.twine.actions.UserActions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadStoreFactory implements Factory<EditProfileViewModel> {
 private final Provider<Application> applicationProvider;

 private final Provider<UserActions> repositoryProvider;

 public DownloadStoreFactory(Provider<Application> applicationProvider,
                             Provider<UserActions> repositoryProvider) {
  this.applicationProvider = applicationProvider;
  this.repositoryProvider = repositoryProvider;
 }

 public static DownloadStoreFactory create(Provider<Application> applicationProvider,
                                           Provider<UserActions> repositoryProvider) {
  return new DownloadStoreFactory(applicationProvider, repositoryProvider);
 }

 /**
  * Lets a caller that already has both values skip the providers entirely.
  */
 public static EditProfileViewModel newInstance(Application application, UserActions repository) {
  return new EditProfileViewModel(application, repository);
 }

 @Override
 public EditProfileViewModel get() {
  // Each call resolves both providers again and builds a new view model, and nothing is cached.
  return newInstance(applicationProvider.get(), repositoryProvider.get());
 }
}
