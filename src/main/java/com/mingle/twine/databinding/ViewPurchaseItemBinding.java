/*
 * Binds a purchase item layout to the view fields of ItemCardBinding: mapBindings collects the
 * root and seven views with ids into an eight-slot array, and the constructor hands slots 1 to 7
 * to the superclass while keeping slot 0 as the root. The layout has no binding expressions, so
 * the dirty flag only records whether a rebind is pending, invalidateAll sets it and asks for a
 * rebind, and executeBindings just clears it.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public class ViewPurchaseItemBinding extends ItemCardBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each id maps to its slot in the bindings array; the casts in the constructor must match the
    // view types in the layout, or construction throws ClassCastException.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.imageView, 1);
    sViewsWithIds.put(R.id.rootLayout, 2);
    sViewsWithIds.put(R.id.uploadingCard, 3);
    sViewsWithIds.put(R.id.tvLabel, 4);
    sViewsWithIds.put(R.id.uploadTitle, 5);
    sViewsWithIds.put(R.id.uploadDesc, 6);
    sViewsWithIds.put(R.id.uploadProgressText, 7);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * -1L sets every bit, so a new binding reports pending work until its first executeBindings.
   */
  private long mDirtyFlags = -1L;

  public ViewPurchaseItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ViewPurchaseItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (ImageView) bindings[1],
        (ConstraintLayout) bindings[2],
        (LinearLayout) bindings[3],
        (TextView) bindings[4],
        (TextView) bindings[5],
        (TextView) bindings[6],
        (TextView) bindings[7]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clearing the root's layout tag and then calling setRootTag lets the data binding library
    // find this binding from the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (local field count 0), so no field change triggers a
    // rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
