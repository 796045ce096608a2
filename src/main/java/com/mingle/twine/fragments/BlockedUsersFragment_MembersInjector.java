package com.mingle.twine.fragments;

import androidx.lifecycle.c0;

import g.b;

public final class BlockedUsersFragment_MembersInjector implements b<BlockedUsersFragment> {
  /**
   * Sets the package-visible field read in onActivityCreated; this must run before that read.
   */
  public static void injectViewModelFactory(BlockedUsersFragment instance, c0 viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
