/*
 * Concrete binding for an items-selection layout with an included app-bar layout and a FrameLayout
 * content container, both passed to the ItemsSelectionBinding parent. Slot 0 is the root
 * LinearLayout, slot 1 the included ViewAppBarLayoutBinding and slot 2 layoutContent. Its
 * invalidate, pending-check and rebind steps also reach the included binding through the inherited
 * layoutToolbar field, the same structure as the blocked-users binding.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public class ActivityItemsSelectionBinding extends ItemsSelectionBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Size 3 matches the binding count; the include at slot 1 sits inside the root at slot 0 and
    // uses R.layout.view_app_bar_layout.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0,
        new String[] {"view_app_bar_layout"},
        new int[] {1},
        new int[] {R.layout.view_app_bar_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layoutContent, 2);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public ActivityItemsSelectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ActivityItemsSelectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count of 1 and the binding cast at slot 1 follow the same pattern as the
    // blocked-users screen.
    super(bindingComponent, root, 1,
        (ViewAppBarLayoutBinding) bindings[1],
        (FrameLayout) bindings[2]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // layoutToolbar comes from the parent class; invalidating it marks the included layout dirty
    // along with this one.
    layoutToolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included binding counts as pending here even when this binding's own
    // flag is 0.
    if (layoutToolbar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    // Flushes the included binding in the same pass, so its views are current when this call
    // returns.
    executeBindingsOn(layoutToolbar);
  }
}
