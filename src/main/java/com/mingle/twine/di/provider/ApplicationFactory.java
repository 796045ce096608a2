/*
 * Exposes the AppModule's Application through the Factory interface, and rejects a null
 * application with a NullPointerException carrying the message below.
 */
package com.mingle.twine.di.provider;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationFactory implements Factory<Application> {
  private final AppModule module;

  public ApplicationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideApplication(module);
  }

  public static ApplicationFactory create(AppModule module) {
    return new ApplicationFactory(module);
  }

   /**
    * Static form that needs no factory instance. It returns the object the module stored, so
    * repeated calls give the same Application.
    */
   public static Application provideApplication(AppModule instance) {
     Application application = instance.getApplication();
    Preconditions.checkNotNull(application, "Cannot return null from a non-@Nullable @Provides method");
    return (Application) application;
  }
}
