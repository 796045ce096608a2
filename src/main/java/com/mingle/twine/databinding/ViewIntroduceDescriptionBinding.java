/*
 * Binds the view_introduce_description layout: a LinearLayout root holding an introduction
 * TextView and a LinearLayout named btnOk. The static id table tells mapBindings which array slot
 * holds each child, and the private constructor reads them into public fields. Because the layout
 * has no variables, executeBindings only resets the dirty flag that invalidateAll sets and
 * hasPendingBindings reads under the lock. The inflate and bind factories defer to the library's
 * inflateInternal and bind for this layout.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public class ViewIntroduceDescriptionBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 0 is the root, so tv_introduction takes slot 1 and btn_ok slot 2.
    sViewsWithIds.put(R.id.tv_introduction, 1);
    sViewsWithIds.put(R.id.btn_ok, 2);
  }

  @NonNull
  public final TextView tvIntroduction;

  /**
   * btnOk is typed as a LinearLayout, not a Button, so click listeners are set on the container
   * itself.
   */
  @NonNull
  public final LinearLayout btnOk;

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * -1L sets all bits. The constructor's invalidateAll then leaves only 0x1 until the first
   * executeBindings clears it.
   */
  private long mDirtyFlags = -1L;

  public ViewIntroduceDescriptionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ViewIntroduceDescriptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.tvIntroduction = (TextView) bindings[1];
    // This cast holds only while btn_ok stays a LinearLayout in the layout; changing its tag type
    // there breaks construction.
    this.btnOk = (LinearLayout) bindings[2];
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the fresh binding dirty, so the first frame runs executeBindings.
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
    // Returns false because nothing is observed; no data change can trigger a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static ViewIntroduceDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component; the four-argument overload does the actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewIntroduceDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewIntroduceDescriptionBinding>inflateInternal(inflater, R.layout.view_introduce_description, root, attachToRoot, component);
  }

  @NonNull
  public static ViewIntroduceDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewIntroduceDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the root view comes back detached and without parent
    // layout params.
    return ViewDataBinding.<ViewIntroduceDescriptionBinding>inflateInternal(inflater, R.layout.view_introduce_description, null, false, component);
  }

  public static ViewIntroduceDescriptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewIntroduceDescriptionBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewIntroduceDescriptionBinding)bind(component, view, R.layout.view_introduce_description);
  }
}
