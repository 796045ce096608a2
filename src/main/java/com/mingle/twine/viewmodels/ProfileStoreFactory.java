package com.mingle.twine.viewmodels;

import android.app.Application;

import com.mingle.twine.actions.UserActions;

import g.c.c;

import k.a.a;

/**
 * Builds SearchPreferencesViewModel from an Application and a UserActions, each taken from its own
 * provider field.
 */
public final class ProfileStoreFactory implements c<SearchPreferencesViewModel> {
 private final a<Application> applicationProvider;

 private final a<UserActions> repositoryProvider;

 public ProfileStoreFactory(a<Application> applicationProvider,
                            a<UserActions> repositoryProvider) {
  this.applicationProvider = applicationProvider;
  this.repositoryProvider = repositoryProvider;
 }

 public static ProfileStoreFactory create(a<Application> applicationProvider,
                                          a<UserActions> repositoryProvider) {
  return new ProfileStoreFactory(applicationProvider, repositoryProvider);
 }

 /**
  * Static, so the view model can be built directly without a factory instance.
  */
 public static SearchPreferencesViewModel newInstance(Application application,
                                                      UserActions repository) {
  return new SearchPreferencesViewModel(application, repository);
 }

 /**
  * Both providers are read on every call, so each call returns a new view model.
  */
 @Override
 public SearchPreferencesViewModel get() {
  return newInstance(applicationProvider.get(), repositoryProvider.get());
 }
}
