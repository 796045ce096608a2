/*
 * Produces AccountViewModel instances from an Application provider and a UserActions provider.
 * create only stores the providers, and get resolves both and passes them to newInstance, which
 * calls the constructor directly.
 */
package com.mingle.twine.viewmodels;

import android.app.Application;

import com.mingle.twine.actions.UserActions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhotoStoreFactory implements Factory<AccountViewModel> {
 private final Provider<Application> applicationProvider;

 private final Provider<UserActions> repositoryProvider;

 public PhotoStoreFactory(Provider<Application> applicationProvider, Provider<UserActions> repositoryProvider) {
  this.applicationProvider = applicationProvider;
  this.repositoryProvider = repositoryProvider;
 }

 public static PhotoStoreFactory create(Provider<Application> applicationProvider,
                                        Provider<UserActions> repositoryProvider) {
  return new PhotoStoreFactory(applicationProvider, repositoryProvider);
 }

 /**
  * Lets a caller that already holds both values build the view model without providers.
  */
 public static AccountViewModel newInstance(Application application, UserActions repository) {
  return new AccountViewModel(application, repository);
 }

 @Override
 public AccountViewModel get() {
  // Each call resolves the providers again and returns a new view model.
  return newInstance(applicationProvider.get(), repositoryProvider.get());
 }
}
