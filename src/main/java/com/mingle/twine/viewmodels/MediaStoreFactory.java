/*
 * Makes NotificationViewModel objects from the Application alone. get resolves the provider each
 * time and passes the value to newInstance, which calls the constructor, so every call yields a
 * new view model.
 */
package com.mingle.twine.viewmodels;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaStoreFactory implements Factory<NotificationViewModel> {
 private final Provider<Application> applicationProvider;

 public MediaStoreFactory(Provider<Application> applicationProvider) {
  this.applicationProvider = applicationProvider;
 }

 public static MediaStoreFactory create(Provider<Application> applicationProvider) {
  return new MediaStoreFactory(applicationProvider);
 }

 public static NotificationViewModel newInstance(Application application) {
  return new NotificationViewModel(application);
 }

 @Override
 public NotificationViewModel get() {
  // Nothing is kept between calls.
  return newInstance(applicationProvider.get());
 }
}
