/*
 * Provides FacebookHelper through the Factory interface by asking AppModule, which returns
 * FacebookHelper.getInstance(). Each get therefore yields that same shared helper.
 */
package com.mingle.twine.di.provider;

import com.mingle.twine.utils.facebook.FacebookHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FacebookHelperFactory implements Factory<FacebookHelper> {
  private final AppModule module;

  public FacebookHelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FacebookHelper get() {
    return provideFacebookHelper(module);
  }

  public static FacebookHelperFactory create(AppModule module) {
    return new FacebookHelperFactory(module);
  }

  /**
   * A null helper fails with a NullPointerException.
   */
  public static FacebookHelper provideFacebookHelper(AppModule instance) {
    FacebookHelper facebookhelper = instance.provideFacebookHelper();
    Preconditions.checkNotNull(facebookhelper, "Cannot return null from a non-@Nullable @Provides method");
    return (FacebookHelper) facebookhelper;
  }
}
