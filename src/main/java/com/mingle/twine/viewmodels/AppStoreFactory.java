/*
 * Makes PeopleILikedViewModel objects, which need only the Application. get resolves the provider
 * each time and hands the result to newInstance, which calls the constructor, so every call yields
 * a new view model.
 */
package com.mingle.twine.viewmodels;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppStoreFactory implements Factory<PeopleILikedViewModel> {
 private final Provider<Application> applicationProvider;

 public AppStoreFactory(Provider<Application> applicationProvider) {
  this.applicationProvider = applicationProvider;
 }

 public static AppStoreFactory create(Provider<Application> applicationProvider) {
  return new AppStoreFactory(applicationProvider);
 }

 public static PeopleILikedViewModel newInstance(Application application) {
  return new PeopleILikedViewModel(application);
 }

 @Override
 public PeopleILikedViewModel get() {
  // No instance is kept between calls.
  return newInstance(applicationProvider.get());
 }
}
