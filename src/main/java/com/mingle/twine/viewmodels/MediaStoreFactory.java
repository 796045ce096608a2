package com.mingle.twine.viewmodels;

import android.app.Application;

import g.c.c;

import k.a.a;

/**
 * Builds NotificationViewModel from the Application taken from applicationProvider.
 */
public final class MediaStoreFactory implements c<NotificationViewModel> {
 private final a<Application> applicationProvider;

 public MediaStoreFactory(a<Application> applicationProvider) {
  this.applicationProvider = applicationProvider;
 }

 public static MediaStoreFactory create(a<Application> applicationProvider) {
  return new MediaStoreFactory(applicationProvider);
 }

 public static NotificationViewModel newInstance(Application application) {
  return new NotificationViewModel(application);
 }

 /**
  * Every call constructs a new view model; nothing is cached.
  */
 @Override
 public NotificationViewModel get() {
  return newInstance(applicationProvider.get());
 }
}
