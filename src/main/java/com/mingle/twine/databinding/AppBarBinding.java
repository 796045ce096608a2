/*
 * Abstract data-binding base for an app bar layout. A subclass constructor hands it the views
 * found in the inflated layout, and it keeps the content container and the toolbar as public final
 * fields for callers to use.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Toolbar toolbar;

  protected AppBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout containerView, FrameLayout headerImgToolbar, AppBarLayout layoutAppBar,
      Toolbar toolbar, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = containerView;
    this.toolbar = toolbar;
  }
}
