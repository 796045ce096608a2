/*
 * Base binding for a layout with a toolbar inside a CoordinatorLayout that exposes only those two
 * views to callers.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CoordinatorToolbarBinding extends ViewDataBinding {

  public final CoordinatorLayout coordinatorLayout;
  public final Toolbar toolbar;

  /**
   * The content FrameLayout and the toolbar logo are accepted but not kept in fields.
   */
  protected CoordinatorToolbarBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout layoutContent, CoordinatorLayout coordinatorLayout, Toolbar toolbar, ImageView toolbarLogo) {
    super(bindingComponent, root, localFieldCount);

    this.coordinatorLayout = coordinatorLayout;
    this.toolbar = toolbar;
  }
}
