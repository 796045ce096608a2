/*
 * Gives typed access to the fragment_location_enable_dialog layout: a description text and three
 * buttons, labelled for settings, refresh and manual input. The class is abstract, so instances
 * come only from the static inflate and bind methods. The public overloads without a component
 * pass DataBindingUtil's default component to the ones that take it. Those hand the layout id to
 * the data binding library.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public abstract class DialogLocationBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final Button btnSetting;

  @NonNull
  public final Button btnRefresh;

  @NonNull
  public final Button btnManualInput;

  /**
   * A concrete subclass supplies the four views already located and cast; they are assigned once
   * and stay fixed for the binding's life.
   */
  protected DialogLocationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDescription,
      Button btnSetting,
      Button btnRefresh,
      Button btnManualInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDescription = tvDescription;
    this.btnSetting = btnSetting;
    this.btnRefresh = btnRefresh;
    this.btnManualInput = btnManualInput;
  }

  @NonNull
  public static DialogLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With a null root LayoutInflater cannot attach, so the view comes back detached whatever
    // attachToRoot is.
    return ViewDataBinding.<DialogLocationBinding>inflateInternal(inflater, R.layout.fragment_location_enable_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, leaving placement to the caller.
    return ViewDataBinding.<DialogLocationBinding>inflateInternal(inflater, R.layout.fragment_location_enable_dialog, null, false, component);
  }

  public static DialogLocationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLocationBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout; the cast assumes the library returns a
    // DialogLocationBinding subtype for that id.
    return (DialogLocationBinding)bind(component, view, R.layout.fragment_location_enable_dialog);
  }
}
