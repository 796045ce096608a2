/*
 * Abstract binding for layout_ice_break_item that exposes TextView fields filled from its
 * constructor. Static factories inflate the layout or wrap an inflated root. The overloads without
 * a component argument pass DataBindingUtil's default component to deprecated overloads, and those
 * call ViewDataBinding with the layout id and cast the binding it returns.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public abstract class LayoutIceBreakItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView tvName;

  protected LayoutIceBreakItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textMessage = textMessage;
    this.tvName = textMessage;
  }

  @NonNull
  public static LayoutIceBreakItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot has an effect only when root is non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutIceBreakItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutIceBreakItemBinding>inflateInternal(inflater, R.layout.layout_ice_break_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutIceBreakItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutIceBreakItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned view is detached.
    return ViewDataBinding.<LayoutIceBreakItemBinding>inflateInternal(inflater, R.layout.layout_ice_break_item, null, false, component);
  }

  public static LayoutIceBreakItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutIceBreakItemBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of a layout_ice_break_item layout, because the binding for that
    // layout id is cast to this type.
    return (LayoutIceBreakItemBinding)bind(component, view, R.layout.layout_ice_break_item);
  }
}
