/*
 * Supplies PhotoListViewModel instances from an Application provider and a FacebookHelper
 * provider. create wraps the providers, newInstance calls the constructor with ready values, and
 * get resolves both providers and delegates to newInstance. The new view model fetches nothing
 * until getPhotos is called on it.
 */
package com.mingle.twine.viewmodels;

import android.app.Application;

import com.mingle.twine.utils.facebook.FacebookHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhotoListViewModelFactory implements Factory<PhotoListViewModel> {
 private final Provider<Application> applicationProvider;

 private final Provider<FacebookHelper> facebookHelperProvider;

 public PhotoListViewModelFactory(Provider<Application> applicationProvider,
                                  Provider<FacebookHelper> facebookHelperProvider) {
  this.applicationProvider = applicationProvider;
  this.facebookHelperProvider = facebookHelperProvider;
 }

 public static PhotoListViewModelFactory create(Provider<Application> applicationProvider,
                                                Provider<FacebookHelper> facebookHelperProvider) {
  return new PhotoListViewModelFactory(applicationProvider, facebookHelperProvider);
 }

 public static PhotoListViewModel newInstance(Application application,
                                              FacebookHelper facebookHelper) {
  return new PhotoListViewModel(application, facebookHelper);
 }

 @Override
 public PhotoListViewModel get() {
  // Both providers are read on every call, so each call builds a separate view model with its own
  // photo list.
  return newInstance(applicationProvider.get(), facebookHelperProvider.get());
 }
}
