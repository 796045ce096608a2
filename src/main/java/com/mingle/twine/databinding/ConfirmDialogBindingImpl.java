/*
 * Concrete confirm-dialog binding. The public constructor has mapBindings collect the layout's
 * views into a six-slot array, and the private constructor casts each slot into the base-class
 * fields. The dirty-flag methods then track whether a rebind is pending. No binding expressions
 * exist, so a rebind only clears the flag.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.mingle.EuropianMingle.R;

public class ConfirmDialogBindingImpl extends ConfirmDialogBinding {
  // includes
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps each view id to its array slot. Slot 0 is absent here because mapBindings places the
   * tagged root layout there.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.emailIcon, 1);
    sViewsWithIds.put(R.id.titleQuestion, 2);
    sViewsWithIds.put(R.id.contentText, 3);
    sViewsWithIds.put(R.id.btn_cancel, 4);
    sViewsWithIds.put(R.id.btn_ok, 5);
  }

  // content layout
  private final ConstraintLayout rootLayout;
  /**
   * Starts with all bits set (-1L), so hasPendingBindings reports true until the first
   * executeBindings sets it to 0.
   */
  private long mDirtyFlags = -1L;
  public ConfirmDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // The count 6 covers slot 0 for the root plus the five id-mapped slots 1 to 5.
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

  private ConfirmDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindingViews) {
    // Slot numbers follow sViewsWithIds: btn_cancel is 4, so bindingViews[4] becomes btnCancel,
    // and btn_ok is 5, so bindingViews[5] becomes btnOk.
    super(bindingComponent, root, 0, (Button) bindingViews[4], (Button) bindingViews[5], (TextView) bindingViews[3], (ImageView) bindingViews[1],
        (TextView) bindingViews[2]);
    rootLayout = (ConstraintLayout) bindingViews[0];
    rootLayout.setTag(null);

    setRootTag(root);
    // Marks the binding dirty and requests a rebind, so executeBindings runs once after
    // construction.
    invalidateAll();
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldCount is 0 and no observables are registered, so a field change never marks this
    // binding dirty.
    return false;
  }
}
