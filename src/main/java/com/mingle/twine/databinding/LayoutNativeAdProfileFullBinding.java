/*
 * Binds the full-profile native-ad layout and exposes its five inner views as public fields. The
 * constructor lets mapBindings walk the tree once into a six-slot array, casts each slot to its
 * widget type and keeps the root. The static inflate and bind helpers all end in the library's
 * inflateInternal or bind with layout_native_ad_profile_full, so callers get a binding either for
 * a new view tree or for one already inflated. No variables are declared, so rebinds only clear
 * mDirtyFlags.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.appodeal.ads.NativeAdView;
import com.mingle.EuropianMingle.R;

public class LayoutNativeAdProfileFullBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 5 follow the order of the constructor's casts. If a slot's cast type differs from
    // the widget in the layout, construction fails with a ClassCastException.
    sViewsWithIds.put(R.id.nativeAdView, 1);
    sViewsWithIds.put(R.id.adTitle, 2);
    sViewsWithIds.put(R.id.adDescription, 3);
    sViewsWithIds.put(R.id.adRating, 4);
    sViewsWithIds.put(R.id.adCallToAction, 5);
  }

  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final TextView adTitle;

  @NonNull
  public final TextView adDescription;

  @NonNull
  public final RatingBar adRating;

  @NonNull
  public final Button adCallToAction;

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public LayoutNativeAdProfileFullBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private LayoutNativeAdProfileFullBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.nativeAdView = (NativeAdView) bindings[1];
    this.adTitle = (TextView) bindings[2];
    this.adDescription = (TextView) bindings[3];
    this.adRating = (RatingBar) bindings[4];
    this.adCallToAction = (Button) bindings[5];
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the layout marker tag on the root after mapping. setRootTag then stores this binding
    // on the root, so DataBindingUtil.getBinding on that view returns it.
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
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static LayoutNativeAdProfileFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component from DataBindingUtil. When attachToRoot is false, a non-null root
    // only supplies layout params to the new tree.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutNativeAdProfileFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutNativeAdProfileFullBinding>inflateInternal(inflater, R.layout.layout_native_ad_profile_full, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutNativeAdProfileFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutNativeAdProfileFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return ViewDataBinding.<LayoutNativeAdProfileFullBinding>inflateInternal(inflater, R.layout.layout_native_ad_profile_full, null, false, component);
  }

  public static LayoutNativeAdProfileFullBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutNativeAdProfileFullBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view tree already inflated from layout_native_ad_profile_full instead of inflating a
    // new one.
    return (LayoutNativeAdProfileFullBinding)bind(component, view, R.layout.layout_native_ad_profile_full);
  }
}
