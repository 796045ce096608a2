/*
 * Makes IndexViewModel objects from the Application alone. get resolves the provider on every call
 * and passes the value to newInstance, so each call returns a new instance.
 */
package com.mingle.twine.viewmodels;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginStoreFactory implements Factory<IndexViewModel> {
  private final Provider<Application> applicationProvider;

  public LoginStoreFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static LoginStoreFactory create(Provider<Application> applicationProvider) {
    return new LoginStoreFactory(applicationProvider);
  }

  public static IndexViewModel newInstance(Application application) {
    return new IndexViewModel(application);
  }

  @Override
  public IndexViewModel get() {
    // No instance is cached, so repeated calls never share a view model.
    return newInstance(applicationProvider.get());
  }
}
