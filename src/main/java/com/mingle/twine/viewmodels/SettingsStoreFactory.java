package com.mingle.twine.viewmodels;

import android.app.Application;

import com.mingle.twine.actions.UserActions;

import g.c.c;

import k.a.a;

/**
 * Builds FeedUsersViewModel from an Application and a UserActions, each taken from its own
 * provider field.
 */
public final class SettingsStoreFactory implements c<FeedUsersViewModel> {
 private final a<Application> applicationProvider;

 private final a<UserActions> repositoryProvider;

 public SettingsStoreFactory(a<Application> applicationProvider,
                             a<UserActions> repositoryProvider) {
  this.applicationProvider = applicationProvider;
  this.repositoryProvider = repositoryProvider;
 }

 public static SettingsStoreFactory create(a<Application> applicationProvider,
                                           a<UserActions> repositoryProvider) {
  return new SettingsStoreFactory(applicationProvider, repositoryProvider);
 }

 public static FeedUsersViewModel newInstance(Application application, UserActions repository) {
  return new FeedUsersViewModel(application, repository);
 }

 /**
  * Both providers are read on every call, so each call returns a new view model.
  */
 @Override
 public FeedUsersViewModel get() {
  return newInstance(applicationProvider.get(), repositoryProvider.get());
 }
}
