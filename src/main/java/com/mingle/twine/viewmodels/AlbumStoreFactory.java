/*
 * Builds a UserSettingsViewModel from an Application and a UserActions value. get reads each value
 * from its field through get() on every call, while newInstance skips the fields and calls the
 * constructor directly.
 */
package com.mingle.twine.viewmodels;

import android.app.Application;

import com.mingle.twine.actions.UserActions;

import g.c.c;

import k.a.a;

public final class AlbumStoreFactory implements c<UserSettingsViewModel> {
 private final a<Application> applicationProvider;

 private final a<UserActions> repositoryProvider;

 public AlbumStoreFactory(a<Application> applicationProvider, a<UserActions> repositoryProvider) {
  this.applicationProvider = applicationProvider;
  this.repositoryProvider = repositoryProvider;
 }

 public static AlbumStoreFactory create(a<Application> applicationProvider,
                                        a<UserActions> repositoryProvider) {
  return new AlbumStoreFactory(applicationProvider, repositoryProvider);
 }

 public static UserSettingsViewModel newInstance(Application application, UserActions repository) {
  return new UserSettingsViewModel(application, repository);
 }

 @Override
 public UserSettingsViewModel get() {
  // Each call constructs a fresh view model, so callers that need one shared instance must keep
  // the result.
  return newInstance(applicationProvider.get(), repositoryProvider.get());
 }
}
