package com.mingle.twine.viewmodels;

import android.app.Application;

import com.mingle.twine.actions.UserActions;

import g.c.c;

import k.a.a;

/**
 * Builds ProfileViewModel from an Application and a UserActions, each taken from its own provider
 * field.
 */
public final class UploadStoreFactory implements c<ProfileViewModel> {
 private final a<Application> applicationProvider;

 private final a<UserActions> repositoryProvider;

 public UploadStoreFactory(a<Application> applicationProvider,
                           a<UserActions> repositoryProvider) {
  this.applicationProvider = applicationProvider;
  this.repositoryProvider = repositoryProvider;
 }

 public static UploadStoreFactory create(a<Application> applicationProvider,
                                         a<UserActions> repositoryProvider) {
  return new UploadStoreFactory(applicationProvider, repositoryProvider);
 }

 public static ProfileViewModel newInstance(Application application, UserActions repository) {
  return new ProfileViewModel(application, repository);
 }

 /**
  * Both providers are read on every call, so each call returns a new view model.
  */
 @Override
 public ProfileViewModel get() {
  return newInstance(applicationProvider.get(), repositoryProvider.get());
 }
}
