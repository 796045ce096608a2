/*
 * Concrete binding for the coordinator-and-toolbar layout. mapBindings fills a five-slot array
 * from ids and view tags, and the private constructor casts the slots into the base fields.
 * Dirty-flag methods track pending rebinds, which have nothing to bind.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import io.vallelin.sdk.R;

public class CoordinatorToolbarBindingImpl extends CoordinatorToolbarBinding {
  // includes
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Slots 0 and 1 have no entry in this table. They are the CoordinatorLayout root and the
   * LinearLayout, which mapBindings finds by their binding tags.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // This id comes from the R class imported from another package, while the next two come from
    // the app's own R.
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(com.mingle.EuropianMingle.R.id.toolbar_logo, 3);
    sViewsWithIds.put(com.mingle.EuropianMingle.R.id.layoutContent, 4);
  }

  // content layout
  private final LinearLayout contentLayout;
  /**
   * -1L sets every bit, so a rebind counts as pending until executeBindings resets it to 0.
   */
  private long mDirtyFlags = -1L;
  public CoordinatorToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Five slots: 0 for the root, 1 for the LinearLayout, and 2 to 4 for the toolbar, logo and
    // content frame.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  private CoordinatorToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindingViews) {
    super(bindingComponent, root, 0, (FrameLayout) bindingViews[4], (CoordinatorLayout) bindingViews[0], (Toolbar) bindingViews[2], (ImageView) bindingViews[3]);
    // Clears the tags used to locate the root and the inner LinearLayout once both are held in
    // fields.
    coordinatorLayout.setTag(null);

    contentLayout = (LinearLayout) bindingViews[1];
    contentLayout.setTag(null);

    setRootTag(root);
    // Requests the first rebind, so the binding is flushed once the view is laid out.
    invalidateAll();
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no observable fields, so nothing outside invalidateAll schedules a rebind.
    return false;
  }
}
