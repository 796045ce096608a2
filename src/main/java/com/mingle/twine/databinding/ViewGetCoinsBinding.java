/*
 * Binds the view_get_coins layout, a LinearLayout root holding two TextViews, and exposes those
 * TextViews to callers as the public fields title and amount. The static id table tells
 * mapBindings which array slot each child goes into, and the private constructor copies those
 * slots into fields. The layout declares no variables, so executeBindings only clears the dirty
 * flag, which invalidateAll and hasPendingBindings share under the object's lock. Every static
 * inflate and bind overload ends in the library's inflateInternal or bind for this layout, using
 * the default component unless one is passed.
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

public class ViewGetCoinsBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each child id to its slot in the bindings array; slot 0 holds the root, so title lands
    // in slot 1 and amount in slot 2.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.amount, 2);
  }

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView amount;

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Starts with every bit set. The constructor's invalidateAll narrows it to 0x1, and
   * executeBindings drops it to 0.
   */
  private long mDirtyFlags = -1L;

  public ViewGetCoinsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 3 sizes the array that mapBindings fills: the root plus the two id-mapped
    // children.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ViewGetCoinsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 tells the base class this layout has no observable fields to track.
    super(bindingComponent, root, 0);
    this.title = (TextView) bindings[1];
    this.amount = (TextView) bindings[2];
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Links this binding to the root view, so a later lookup by that view returns this instance.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // Called after the lock is released; the lock guards only the flag write, and the rebind is
    // scheduled rather than run inline.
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
    // Nothing is observed, so no field change ever asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static ViewGetCoinsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewGetCoinsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Passes the caller's component straight through. When attachToRoot is false, the inflated
    // view is not added to root.
    return ViewDataBinding.<ViewGetCoinsBinding>inflateInternal(inflater, R.layout.view_get_coins, root, attachToRoot, component);
  }

  @NonNull
  public static ViewGetCoinsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewGetCoinsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ViewGetCoinsBinding>inflateInternal(inflater, R.layout.view_get_coins, null, false, component);
  }

  public static ViewGetCoinsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewGetCoinsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewGetCoinsBinding)bind(component, view, R.layout.view_get_coins);
  }
}
