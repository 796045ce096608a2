/*
 * Provides UserActions from AppModule through the Factory interface. The module constructs a new
 * UserActions with the application and the TwineRepository singleton on every call.
 */
package com.mingle.twine.di.provider;

import com.mingle.twine.actions.UserActions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionHelperFactory implements Factory<UserActions> {
  private final AppModule module;

  public SessionHelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public UserActions get() {
    return provideSessionHelper(module);
  }

  public static SessionHelperFactory create(AppModule module) {
    return new SessionHelperFactory(module);
  }

  /**
   * A null result throws a NullPointerException.
   */
  public static UserActions provideSessionHelper(AppModule instance) {
    UserActions userActions = instance.provideSessionHelper();
    Preconditions.checkNotNull(userActions, "Cannot return null from a non-@Nullable @Provides method");
    return (UserActions) userActions;
  }
}
