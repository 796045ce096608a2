package com.mingle.twine.activities;

import androidx.lifecycle.c0;

import g.b;

public final class FeedFilterActivity_MembersInjector implements b<FeedFilterActivity> {

  /**
   * Writes the field directly, so it must stay visible to this class.
   */
  public static void injectViewModelFactory(FeedFilterActivity instance, c0 viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
