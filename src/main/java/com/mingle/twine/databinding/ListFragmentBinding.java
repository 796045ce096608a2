/*
 * Abstract binding for the fragment_items_selection layout, exposing its single ListView. Every
 * inflate and bind overload routes through ViewDataBinding with that layout id and returns the
 * library's binding for it, cast to this type.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public abstract class ListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ListView listView;

  /**
   * Stores the ListView that the caller supplies, after the base class records the component, root
   * and local field count.
   */
  protected ListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
  }

  @NonNull
  public static ListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default DataBindingComponent and defers to the overload that takes a component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The parent is used for layout parameters; the view is added to it only when attachToRoot is
    // true.
    return ViewDataBinding.<ListFragmentBinding>inflateInternal(inflater, R.layout.fragment_items_selection, root, attachToRoot, component);
  }

  @NonNull
  public static ListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ListFragmentBinding>inflateInternal(inflater, R.layout.fragment_items_selection, null, false, component);
  }

  /**
   * The view passed in must be the root of an already-inflated fragment_items_selection layout.
   */
  public static ListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListFragmentBinding)bind(component, view, R.layout.fragment_items_selection);
  }
}
