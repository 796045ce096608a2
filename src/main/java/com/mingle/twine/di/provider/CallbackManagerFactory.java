/*
 * Provides a CallbackManager from AppModule through the Factory interface. The module creates a
 * new manager per call, so every get returns a distinct instance.
 */
package com.mingle.twine.di.provider;

import com.facebook.CallbackManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CallbackManagerFactory implements Factory<CallbackManager> {
  private final AppModule module;

  public CallbackManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CallbackManager get() {
    return provideCallbackManager(module);
  }

  public static CallbackManagerFactory create(AppModule module) {
    return new CallbackManagerFactory(module);
  }

  /**
   * A null result from the module fails here with a NullPointerException.
   */
  public static CallbackManager provideCallbackManager(AppModule instance) {
    CallbackManager callbackManager = instance.provideCallbackManager();
    Preconditions.checkNotNull(callbackManager, "Cannot return null from a non-@Nullable @Provides method");
    return (com.facebook.CallbackManager) callbackManager;
  }
}
