/*
 * Provides AlbumDiffCallback from AppModule through the Factory interface. The module creates a
 * fresh callback per call, so get never hands out a shared one.
 */
package com.mingle.twine.di.provider;

import com.mingle.twine.utils.helper.AlbumDiffCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilityHelperFactory implements Factory<AlbumDiffCallback> {
  private final AppModule module;

  public UtilityHelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AlbumDiffCallback get() {
    return provideUtilityHelper(module);
  }

  public static UtilityHelperFactory create(AppModule module) {
    return new UtilityHelperFactory(module);
  }

  /**
   * A null callback from the module fails with a NullPointerException.
   */
  public static AlbumDiffCallback provideUtilityHelper(AppModule instance) {
    AlbumDiffCallback utilityHelper = instance.provideUtilityHelper();
    Preconditions.checkNotNull(utilityHelper, "Cannot return null from a non-@Nullable @Provides method");
    return (AlbumDiffCallback) utilityHelper;
  }
}
