/*
 * Abstract binding for the layout_native_ad_meet layout, exposing only its Appodeal NativeAdView.
 * The static inflate and bind overloads all pass that layout id to ViewDataBinding, supplying the
 * default component when none is given.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.appodeal.ads.NativeAdView;
import com.mingle.EuropianMingle.R;

public abstract class NativeAdMeetBinding extends ViewDataBinding {
  /**
   * The single view this binding exposes; the rest of the layout, if any, is reached through
   * getRoot().
   */
  @NonNull
  public final NativeAdView nativeAdView;

  /**
   * Stores the NativeAdView that the caller supplies, after the base class records the component,
   * root and local field count.
   */
  protected NativeAdMeetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NativeAdView nativeAdView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nativeAdView = nativeAdView;
  }

  @NonNull
  public static NativeAdMeetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default DataBindingComponent and defers to the overload that takes a component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NativeAdMeetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates layout_native_ad_meet into root, adding the view only when attachToRoot is true.
    return ViewDataBinding.<NativeAdMeetBinding>inflateInternal(inflater, R.layout.layout_native_ad_meet, root, attachToRoot, component);
  }

  @NonNull
  public static NativeAdMeetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NativeAdMeetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root view.
    return ViewDataBinding.<NativeAdMeetBinding>inflateInternal(inflater, R.layout.layout_native_ad_meet, null, false, component);
  }

  /**
   * The view passed in must be the root of a layout_native_ad_meet layout.
   */
  public static NativeAdMeetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NativeAdMeetBinding bind(@NonNull View view, @Nullable Object component) {
    return (NativeAdMeetBinding)bind(component, view, R.layout.layout_native_ad_meet);
  }
}
