/*
 * Concrete occupation-dialog binding. mapBindings fills an eight-slot array from sViewsWithIds,
 * and the private constructor casts the slots into the base fields. The dirty-flag methods report
 * a pending rebind until executeBindings clears it.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.mingle.EuropianMingle.R;

public class RequireOccupationDialogBindingImpl extends RequireOccupationDialogBinding {
  // includes
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Slot 0 has no id entry because it is the ConstraintLayout root, which mapBindings finds by its
   * layout tag.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.background, 1);
    sViewsWithIds.put(R.id.img, 2);
    // The btnClose id is read from another package's R class, while the other ids use the app's R.
    sViewsWithIds.put(com.smaato.sdk.R.id.btnClose, 3);
    sViewsWithIds.put(R.id.edOccupation, 4);
    sViewsWithIds.put(R.id.tvError, 5);
    sViewsWithIds.put(R.id.btn_cancel, 6);
    sViewsWithIds.put(R.id.btn_ok, 7);
  }

  // content layout
  private final ConstraintLayout rootLayout;
  /**
   * -1L sets every bit, so hasPendingBindings is true until executeBindings runs.
   */
  private long mDirtyFlags = -1L;
  public RequireOccupationDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Eight slots: the root at 0 and seven id-mapped views at 1 to 7.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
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

  private RequireOccupationDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindingViews) {
    // Casts follow the id table. For example, btnClose is slot 3, so bindingViews[3] becomes the
    // ImageView btnClose, and the OK button comes from slot 7.
    super(bindingComponent, root, 0, (View) bindingViews[1], (Button) bindingViews[6], (ImageView) bindingViews[3], (Button) bindingViews[7],
        (EditText) bindingViews[4], (ImageView) bindingViews[2], (TextView) bindingViews[5]);
    rootLayout = (ConstraintLayout) bindingViews[0];
    rootLayout.setTag(null);

    setRootTag(root);
    // Requests the first rebind after the fields are set.
    invalidateAll();
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing observable is registered, so this always returns false.
    return false;
  }
}
