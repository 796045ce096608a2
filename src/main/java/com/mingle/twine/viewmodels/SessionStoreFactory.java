package com.mingle.twine.viewmodels;

import android.app.Application;

import g.c.c;

import k.a.a;

/**
 * Builds ApplicationViewModel from the Application taken from applicationProvider.
 */
public final class SessionStoreFactory implements c<ApplicationViewModel> {
  private final a<Application> applicationProvider;

  public SessionStoreFactory(a<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static SessionStoreFactory create(a<Application> applicationProvider) {
    return new SessionStoreFactory(applicationProvider);
  }

  public static ApplicationViewModel newInstance(Application application) {
    return new ApplicationViewModel(application);
  }

  /**
   * Every call constructs a new view model; nothing is cached here.
   */
  @Override
  public ApplicationViewModel get() {
    return newInstance(applicationProvider.get());
  }
}
