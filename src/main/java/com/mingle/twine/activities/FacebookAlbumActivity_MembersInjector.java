package com.mingle.twine.activities;

import com.facebook.CallbackManager;
import com.mingle.twine.adapters.AlbumAdapter;

import g.b;

/**
 * Both methods assign fields directly, so those fields must stay visible to this class.
 */
public final class FacebookAlbumActivity_MembersInjector implements b<FacebookAlbumActivity> {

  public static void injectPresenter(FacebookAlbumActivity instance, AlbumAdapter presenter) {
    instance.presenter = presenter;
  }

  public static void injectCallbackManager(FacebookAlbumActivity instance, CallbackManager callbackManager) {
    instance.callbackManager = callbackManager;
  }
}
