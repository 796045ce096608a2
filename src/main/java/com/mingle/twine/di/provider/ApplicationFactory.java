package com.mingle.twine.di.provider;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationFactory implements Factory<Application> {
   /**
    * Throws NullPointerException if the module was built with a null Application.
    */
   public static Application provideApplication(AppModule instance) {
     Application application = instance.getApplication();
    Preconditions.checkNotNull(application, "Cannot return null from a non-@Nullable @Provides method");
    return (Application) application;
  }
}
