package com.mingle.twine.viewmodels;

import android.app.Application;

import com.mingle.twine.actions.UserActions;

import g.c.c;

import k.a.a;

/**
 * Builds UserRequestViewModel from an Application and a UserActions, each taken from its own
 * provider field.
 */
public final class ChatStoreFactory implements c<UserRequestViewModel> {
 private final a<Application> applicationProvider;

 private final a<UserActions> repositoryProvider;

 public ChatStoreFactory(a<Application> applicationProvider, a<UserActions> repositoryProvider) {
  this.applicationProvider = applicationProvider;
  this.repositoryProvider = repositoryProvider;
 }

 public static ChatStoreFactory create(a<Application> applicationProvider,
                                        a<UserActions> repositoryProvider) {
  return new ChatStoreFactory(applicationProvider, repositoryProvider);
 }

 public static UserRequestViewModel newInstance(Application application, UserActions repository) {
  return new UserRequestViewModel(application, repository);
 }

 /**
  * Both providers are read on every call, so each call returns a new view model.
  */
 @Override
 public UserRequestViewModel get() {
  return newInstance(applicationProvider.get(), repositoryProvider.get());
 }
}
