/*
 * Supplies AlbumDownloadViewModel instances from three injected providers. create only wraps the
 * providers, newInstance calls the constructor with ready values, and get resolves each provider
 * and passes the results to newInstance. The view model starts loading albums, or posts the login
 * permissions, inside its constructor, so each get call triggers that work for the new instance.
 */
package com.mingle.twine.viewmodels;

import android.app.Application;

import com.mingle.twine.utils.facebook.FacebookHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlbumDownloadViewModelFactory implements Factory<AlbumDownloadViewModel> {
 private final Provider<Application> applicationProvider;

 private final Provider<FacebookHelper> facebookHelperProvider;

 private final Provider<com.thin.downloadmanager.DownloadManager> downloadManagerProvider;

 public AlbumDownloadViewModelFactory(Provider<Application> applicationProvider,
                                      Provider<FacebookHelper> facebookHelperProvider,
                                      Provider<com.thin.downloadmanager.DownloadManager> downloadManagerProvider) {
  this.applicationProvider = applicationProvider;
  this.facebookHelperProvider = facebookHelperProvider;
  this.downloadManagerProvider = downloadManagerProvider;
 }

 /**
  * Only stores the providers. Nothing is resolved until get is called.
  */
 public static AlbumDownloadViewModelFactory create(Provider<Application> applicationProvider,
                                                    Provider<FacebookHelper> facebookHelperProvider,
                                                    Provider<com.thin.downloadmanager.DownloadManager> downloadManagerProvider) {
  return new AlbumDownloadViewModelFactory(applicationProvider, facebookHelperProvider,
          downloadManagerProvider);
 }

 public static AlbumDownloadViewModel newInstance(Application application,
                                                  FacebookHelper facebookHelper,
                                                  com.thin.downloadmanager.DownloadManager downloadManager) {
  return new AlbumDownloadViewModel(application, facebookHelper, downloadManager);
 }

 @Override
 public AlbumDownloadViewModel get() {
  // The providers are read on each call in the constructor's argument order. Nothing is cached
  // here, so two get calls give two separate view models.
  return newInstance(applicationProvider.get(), facebookHelperProvider.get(),
          downloadManagerProvider.get());
 }
}
