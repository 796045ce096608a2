/*
 * Makes ApplicationViewModel objects from the Application alone. get resolves the provider on each
 * call and passes the value to newInstance, so every call returns a new instance rather than a
 * shared one.
 */
package com.mingle.twine.viewmodels;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionStoreFactory implements Factory<ApplicationViewModel> {
  private final Provider<Application> applicationProvider;

  public SessionStoreFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static SessionStoreFactory create(Provider<Application> applicationProvider) {
    return new SessionStoreFactory(applicationProvider);
  }

  public static ApplicationViewModel newInstance(Application application) {
    return new ApplicationViewModel(application);
  }

  @Override
  public ApplicationViewModel get() {
    // Repeated calls never share a view model.
    return newInstance(applicationProvider.get());
  }
}
