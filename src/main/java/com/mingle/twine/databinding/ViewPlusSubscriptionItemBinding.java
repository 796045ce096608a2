/*
 * Binds the view_plus_subscription_item layout: a LinearLayout root with duration and price
 * TextViews, exposed as tvDuration and tvPrice. The static id table tells mapBindings which slot
 * holds each child, and the private constructor reads those slots into final fields. With no
 * layout variables, executeBindings only zeroes the dirty flag that invalidateAll raises and
 * hasPendingBindings reads, all under the object's lock. Callers set the duration and price text
 * directly through the fields. The inflate and bind factories resolve through the library using
 * this layout id.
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

public class ViewPlusSubscriptionItemBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // tvDuration goes to slot 1 and tvPrice to slot 2, after the root at slot 0.
    sViewsWithIds.put(R.id.tvDuration, 1);
    sViewsWithIds.put(R.id.tvPrice, 2);
  }

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Begins as -1L. The constructor's invalidateAll sets it to 0x1, and executeBindings resets it
   * to 0.
   */
  private long mDirtyFlags = -1L;

  public ViewPlusSubscriptionItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root and the two price-row TextViews.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ViewPlusSubscriptionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.tvDuration = (TextView) bindings[1];
    this.tvPrice = (TextView) bindings[2];
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Associates this binding with its root view, so bind on the same view finds it again.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // Schedules executeBindings instead of running it immediately.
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
    // Nothing is observed, so this never requests a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // With no variables to apply, clearing the flag completes the rebind.
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static ViewPlusSubscriptionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPlusSubscriptionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewPlusSubscriptionItemBinding>inflateInternal(inflater, R.layout.view_plus_subscription_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewPlusSubscriptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPlusSubscriptionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and false: the returned root is detached.
    return ViewDataBinding.<ViewPlusSubscriptionItemBinding>inflateInternal(inflater, R.layout.view_plus_subscription_item, null, false, component);
  }

  public static ViewPlusSubscriptionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewPlusSubscriptionItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds for views inflated from view_plus_subscription_item.
    return (ViewPlusSubscriptionItemBinding)bind(component, view, R.layout.view_plus_subscription_item);
  }
}
