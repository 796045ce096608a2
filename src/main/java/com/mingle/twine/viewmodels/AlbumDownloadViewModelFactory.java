package com.mingle.twine.viewmodels;

import android.app.Application;

import com.mingle.twine.utils.facebook.FacebookHelper;

import g.c.c;

import k.a.a;

/**
 * Builds AlbumDownloadViewModel from three provider fields. Constructing it starts work right
 * away: it checks the Facebook login and then either loads albums or posts the login permissions.
 */
public final class AlbumDownloadViewModelFactory implements c<AlbumDownloadViewModel> {
 private final a<Application> applicationProvider;

 private final a<FacebookHelper> facebookHelperProvider;

 private final a<com.thin.downloadmanager.c> downloadManagerProvider;

 public AlbumDownloadViewModelFactory(a<Application> applicationProvider,
                                      a<FacebookHelper> facebookHelperProvider,
                                      a<com.thin.downloadmanager.c> downloadManagerProvider) {
  this.applicationProvider = applicationProvider;
  this.facebookHelperProvider = facebookHelperProvider;
  this.downloadManagerProvider = downloadManagerProvider;
 }

 public static AlbumDownloadViewModelFactory create(a<Application> applicationProvider,
                                                    a<FacebookHelper> facebookHelperProvider,
                                                    a<com.thin.downloadmanager.c> downloadManagerProvider) {
  return new AlbumDownloadViewModelFactory(applicationProvider, facebookHelperProvider,
          downloadManagerProvider);
 }

 public static AlbumDownloadViewModel newInstance(Application application,
                                                  FacebookHelper facebookHelper,
                                                  com.thin.downloadmanager.c downloadManager) {
  return new AlbumDownloadViewModel(application, facebookHelper, downloadManager);
 }

 /**
  * All three providers are read on every call, so each call yields a new view model that repeats
  * that startup work.
  */
 @Override
 public AlbumDownloadViewModel get() {
  return newInstance(applicationProvider.get(), facebookHelperProvider.get(),
          downloadManagerProvider.get());
 }
}
