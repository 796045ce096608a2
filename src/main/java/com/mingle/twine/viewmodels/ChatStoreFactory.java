/*
 * Produces UserRequestViewModel instances from an Application provider and a UserActions provider.
 * create just wraps the providers, and newInstance calls the constructor with values that are
 * already resolved.
 */
package com.mingle.twine.viewmodels;

import android.app.Application;

import com.mingle.twine.actions.UserActions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatStoreFactory implements Factory<UserRequestViewModel> {
 private final Provider<Application> applicationProvider;

 private final Provider<UserActions> repositoryProvider;

 public ChatStoreFactory(Provider<Application> applicationProvider, Provider<UserActions> repositoryProvider) {
  this.applicationProvider = applicationProvider;
  this.repositoryProvider = repositoryProvider;
 }

 public static ChatStoreFactory create(Provider<Application> applicationProvider,
                                        Provider<UserActions> repositoryProvider) {
  return new ChatStoreFactory(applicationProvider, repositoryProvider);
 }

 /**
  * Lets callers that already hold both values build the view model without any providers.
  */
 public static UserRequestViewModel newInstance(Application application, UserActions repository) {
  return new UserRequestViewModel(application, repository);
 }

 @Override
 public UserRequestViewModel get() {
  // Both providers are resolved on every call, so each result is a separate view model.
  return newInstance(applicationProvider.get(), repositoryProvider.get());
 }
}
