/*
 * Exposes the country name text, dial code text and check icon of one tw_checkable_country_item
 * row as final fields. Instances come only from the static inflate and bind methods, because the
 * class is abstract. Each overload without a component argument passes DataBindingUtil's default
 * component and delegates to the overload that takes one. That overload hands the layout id to the
 * data binding library.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public abstract class CountryItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView countryName;

  @NonNull
  public final TextView dialCode;

  @NonNull
  public final ImageView checkIcon;

  /**
   * Receives views that a concrete subclass has already located in the row, and stores them
   * unchanged so every field refers to one view for the binding's life.
   */
  protected CountryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView countryName,
      TextView dialCode,
      ImageView checkIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countryName = countryName;
    this.dialCode = dialCode;
    this.checkIcon = checkIcon;
  }

  @NonNull
  public static CountryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CountryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new row is added to root; a null root leaves it unattached
    // regardless.
    return ViewDataBinding.<CountryItemBinding>inflateInternal(inflater, R.layout.tw_checkable_country_item, root, attachToRoot, component);
  }

  @NonNull
  public static CountryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CountryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent at all, which suits code that attaches the row itself later.
    return ViewDataBinding.<CountryItemBinding>inflateInternal(inflater, R.layout.tw_checkable_country_item, null, false, component);
  }

  public static CountryItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CountryItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses an existing row view rather than inflating; the cast assumes the library maps this
    // layout id to a CountryItemBinding subtype.
    return (CountryItemBinding)bind(component, view, R.layout.tw_checkable_country_item);
  }
}
