package com.mingle.twine.viewmodels;

import android.app.Application;

import com.mingle.twine.actions.UserActions;

import g.c.c;

import k.a.a;

/**
 * Builds EditProfileViewModel from an Application and a UserActions, each taken from its own
 * provider field.
 */
public final class DownloadStoreFactory implements c<EditProfileViewModel> {
 private final a<Application> applicationProvider;

 private final a<UserActions> repositoryProvider;

 public DownloadStoreFactory(a<Application> applicationProvider,
                             a<UserActions> repositoryProvider) {
  this.applicationProvider = applicationProvider;
  this.repositoryProvider = repositoryProvider;
 }

 public static DownloadStoreFactory create(a<Application> applicationProvider,
                                           a<UserActions> repositoryProvider) {
  return new DownloadStoreFactory(applicationProvider, repositoryProvider);
 }

 public static EditProfileViewModel newInstance(Application application, UserActions repository) {
  return new EditProfileViewModel(application, repository);
 }

 /**
  * Both providers are read on every call, so each call returns a new view model.
  */
 @Override
 public EditProfileViewModel get() {
  return newInstance(applicationProvider.get(), repositoryProvider.get());
 }
}
