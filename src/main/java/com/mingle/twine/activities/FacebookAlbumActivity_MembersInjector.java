/*
 * Fills the presenter and callbackManager fields of a FacebookAlbumActivity from two Dagger
 * providers. create wraps the providers, and injectMembers takes one value from each, presenter
 * first, storing them through static helpers that can also be called on their own.
 */
package com.mingle.twine.activities;

import com.facebook.CallbackManager;
import com.mingle.twine.adapters.AlbumAdapter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FacebookAlbumActivity_MembersInjector implements MembersInjector<FacebookAlbumActivity> {
  /**
   * Supplies an AlbumAdapter, which ends up in the activity field named presenter.
   */
  private final Provider<AlbumAdapter> presenterProvider;

  private final Provider<CallbackManager> callbackManagerProvider;

  public FacebookAlbumActivity_MembersInjector(Provider<AlbumAdapter> presenterProvider,
      Provider<CallbackManager> callbackManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.callbackManagerProvider = callbackManagerProvider;
  }

  public static MembersInjector<FacebookAlbumActivity> create(Provider<AlbumAdapter> presenterProvider,
      Provider<CallbackManager> callbackManagerProvider) {
    return new FacebookAlbumActivity_MembersInjector(presenterProvider, callbackManagerProvider);
  }

  @Override
  public void injectMembers(FacebookAlbumActivity instance) {
    // Each injection asks both providers again; how they are bound decides whether instances are
    // shared.
    injectPresenter(instance, presenterProvider.get());
    injectCallbackManager(instance, callbackManagerProvider.get());
  }


  public static void injectPresenter(FacebookAlbumActivity instance, AlbumAdapter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Direct field write, so callbackManager must be reachable from this package.
   */
  public static void injectCallbackManager(FacebookAlbumActivity instance, CallbackManager callbackManager) {
    instance.callbackManager = callbackManager;
  }
}
