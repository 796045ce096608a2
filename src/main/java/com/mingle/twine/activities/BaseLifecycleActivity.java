/*
 * A BaseActivity subclass whose ad callbacks only pass through to the parent, so it adds no
 * behaviour of its own.
 */
package com.mingle.twine.activities;

import android.annotation.SuppressLint;

@SuppressLint("Registered")
public abstract class BaseLifecycleActivity extends BaseActivity {

  @Override
  public void onAdClosed() {
    super.onAdClosed();
  }

  @Override
  public void onAdShown() {
    super.onAdShown();
  }
}
