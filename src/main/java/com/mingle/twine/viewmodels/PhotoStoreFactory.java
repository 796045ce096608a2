package com.mingle.twine.viewmodels;

import android.app.Application;

import com.mingle.twine.actions.UserActions;

import g.c.c;

import k.a.a;

/**
 * Builds AccountViewModel from an Application and a UserActions, each taken from its own provider
 * field.
 */
public final class PhotoStoreFactory implements c<AccountViewModel> {
 private final a<Application> applicationProvider;

 private final a<UserActions> repositoryProvider;

 public PhotoStoreFactory(a<Application> applicationProvider, a<UserActions> repositoryProvider) {
  this.applicationProvider = applicationProvider;
  this.repositoryProvider = repositoryProvider;
 }

 public static PhotoStoreFactory create(a<Application> applicationProvider,
                                        a<UserActions> repositoryProvider) {
  return new PhotoStoreFactory(applicationProvider, repositoryProvider);
 }

 public static AccountViewModel newInstance(Application application, UserActions repository) {
  return new AccountViewModel(application, repository);
 }

 /**
  * Both providers are read on every call, so each call returns a new view model.
  */
 @Override
 public AccountViewModel get() {
  return newInstance(applicationProvider.get(), repositoryProvider.get());
 }
}
