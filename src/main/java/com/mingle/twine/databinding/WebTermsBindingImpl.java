/*
 * Concrete terms-screen binding. mapBindings fills a six-slot array from ids and view tags, and
 * the private constructor casts the slots into the base fields. The dirty-flag methods track a
 * pending rebind, and executeBindings has nothing to bind.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import io.vallelin.sdk.R;

public class WebTermsBindingImpl extends WebTermsBinding {
  // includes
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Slots 0 and 1 are missing from the table because they are found by their binding tags: the
   * CoordinatorLayout root and the inner LinearLayout.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The toolbar id comes from the R class imported from another package, while slots 3 to 5 use
    // the app's R.
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(com.mingle.EuropianMingle.R.id.tw_feedback_title, 3);
    sViewsWithIds.put(com.mingle.EuropianMingle.R.id.layoutWebContent, 4);
    sViewsWithIds.put(com.mingle.EuropianMingle.R.id.tv_term_condition_dialog_version, 5);
  }

  // content layout
  private final LinearLayout contentLayout;
  /**
   * Starts with all bits set, so a rebind is pending until executeBindings zeroes it.
   */
  private long mDirtyFlags = -1L;
  public WebTermsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Six slots: root 0, LinearLayout 1, toolbar 2, feedback title 3, web content 4 and version
    // text 5.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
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

  private WebTermsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindingViews) {
    // versionText receives slot 5, which the id table fills from tv_term_condition_dialog_version.
    super(bindingComponent, root, 0, (CoordinatorLayout) bindingViews[0], (FrameLayout) bindingViews[4], (Toolbar) bindingViews[2],
        (TextView) bindingViews[5], (TextView) bindingViews[3]);
    // Clears the tags of the two tag-found views once they are held in fields.
    coordinatorLayout.setTag(null);

    contentLayout = (LinearLayout) bindingViews[1];
    contentLayout.setTag(null);

    setRootTag(root);
    // Triggers the first rebind after every field is assigned.
    invalidateAll();
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no observable fields, so a rebind only happens through invalidateAll.
    return false;
  }
}
