package com.mingle.twine.viewmodels;

import android.app.Application;

import g.c.c;

import k.a.a;

/**
 * Builds IndexViewModel from the Application taken from applicationProvider.
 */
public final class LoginStoreFactory implements c<IndexViewModel> {
  private final a<Application> applicationProvider;

  public LoginStoreFactory(a<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static LoginStoreFactory create(a<Application> applicationProvider) {
    return new LoginStoreFactory(applicationProvider);
  }

  public static IndexViewModel newInstance(Application application) {
    return new IndexViewModel(application);
  }

  /**
   * Every call constructs a new view model; nothing is cached.
   */
  @Override
  public IndexViewModel get() {
    return newInstance(applicationProvider.get());
  }
}
