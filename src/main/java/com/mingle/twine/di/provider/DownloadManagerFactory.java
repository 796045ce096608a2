/*
 * Provides a DownloadManager from AppModule through the Factory interface. The module builds a new
 * ThinDownloadManager per call, so each get returns a separate manager.
 */
package com.mingle.twine.di.provider;

import com.thin.downloadmanager.DownloadManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownloadManagerFactory implements Factory<DownloadManager> {
  private final AppModule module;

  public DownloadManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DownloadManager get() {
    return provideDownloadManager(module);
  }

  public static DownloadManagerFactory create(AppModule module) {
    return new DownloadManagerFactory(module);
  }

  /**
   * A null manager from the module becomes a NullPointerException here.
   */
  public static DownloadManager provideDownloadManager(AppModule instance) {
   DownloadManager downloadManager  =instance.provideDownloadManager();
    Preconditions.checkNotNull(downloadManager, "Cannot return null from a non-@Nullable @Provides method");
    return (DownloadManager) downloadManager;
  }
}
