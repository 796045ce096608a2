/*
 * Concrete binding for the app bar layout, which has no bound variables. Construction runs
 * mapBindings over the inflated tree to gather six views into an array and passes them to the base
 * class by index. It then tags the root with this binding and schedules a first rebind. Because
 * there is no data, each rebind only clears the dirty flag.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.mingle.EuropianMingle.R;

public class AppBarBindingImpl extends AppBarBinding {
  private static final IncludedLayouts sIncludes;

  /**
   * Maps layout ids to slots of the bindings array: layoutAppBar to 2, toolbar to 3, tvTitle to 4
   * and container to 5. Slot 0 is the root LinearLayout, and slot 1 has no id entry here.
   */
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  @NonNull
  private final LinearLayout mboundView0;

  public AppBarBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    // The lock guards mDirtyFlags because invalidateAll and hasPendingBindings may be called from
    // threads other than the one running the rebind.
    synchronized (this) {
      mDirtyFlags = 0;
    }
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
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  private AppBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (FrameLayout) bindings[5], (FrameLayout) bindings[1], (AppBarLayout) bindings[2], (Toolbar) bindings[3], (TextView) bindings[4]);
    this.container.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object data, int fieldId) {
    return false;
  }

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layoutAppBar, 2);
    sViewsWithIds.put(io.vallelin.sdk.R.id.toolbar, 3);
    sViewsWithIds.put(R.id.tvTitle, 4);
    sViewsWithIds.put(R.id.container, 5);
  }
}
