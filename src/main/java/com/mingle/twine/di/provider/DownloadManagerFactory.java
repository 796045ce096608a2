package com.mingle.twine.di.provider;

import com.thin.downloadmanager.DownloadManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownloadManagerFactory implements Factory<DownloadManager> {
  /**
   * A null from the module throws NullPointerException here instead of being injected.
   */
  public static DownloadManager provideDownloadManager(AppModule instance) {
   DownloadManager downloadManager  =instance.provideDownloadManager();
    Preconditions.checkNotNull(downloadManager, "Cannot return null from a non-@Nullable @Provides method");
    return (DownloadManager) downloadManager;
  }
}
