package com.mingle.twine.viewmodels;

import android.app.Application;

import g.c.c;

import k.a.a;

/**
 * Builds PeopleILikedViewModel from the Application taken from applicationProvider.
 */
public final class AppStoreFactory implements c<PeopleILikedViewModel> {
 private final a<Application> applicationProvider;

 public AppStoreFactory(a<Application> applicationProvider) {
  this.applicationProvider = applicationProvider;
 }

 public static AppStoreFactory create(a<Application> applicationProvider) {
  return new AppStoreFactory(applicationProvider);
 }

 public static PeopleILikedViewModel newInstance(Application application) {
  return new PeopleILikedViewModel(application);
 }

 /**
  * Every call constructs a new view model; nothing is cached.
  */
 @Override
 public PeopleILikedViewModel get() {
  return newInstance(applicationProvider.get());
 }
}
