/*
 * Abstract binding for the layout_pa_package_pay layout. It exposes a root LinearLayout, a
 * background View and six TextViews for months, label, price, price per month, discount and badge.
 * The inflate overloads create the layout through ViewDataBinding, and the bind overloads wrap an
 * existing one. Each returns the result cast to this type.
 */
package com.mingle.twine.databinding;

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

public abstract class PackageItemBinding extends ViewDataBinding {
  /**
   * This is a LinearLayout field, distinct from getRoot(), which returns the inflated root view.
   */
  @NonNull
  public final LinearLayout packageRoot;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View background;

  @NonNull
  public final TextView monthsText;

  @NonNull
  public final TextView monthsLabel;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView pricePerMonthText;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextView badgeText;

  /**
   * The eight views are positional and assigned in the same order. Swapping two arguments of the
   * same type, such as two TextViews, compiles but binds the wrong view.
   */
  protected PackageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout packageRoot,
      View background,
      TextView monthsText,
      TextView monthsLabel,
      TextView priceText,
      TextView pricePerMonthText,
      TextView discountText,
      TextView badgeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.packageRoot = packageRoot;
    this.background = background;
    this.monthsText = monthsText;
    this.monthsLabel = monthsLabel;
    this.priceText = priceText;
    this.pricePerMonthText = pricePerMonthText;
    this.discountText = discountText;
    this.badgeText = badgeText;
  }

  @NonNull
  public static PackageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default DataBindingComponent and defers to the overload that takes a component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PackageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates layout_pa_package_pay into root, adding the view only when attachToRoot is true.
    return ViewDataBinding.<PackageItemBinding>inflateInternal(inflater, R.layout.layout_pa_package_pay, root, attachToRoot, component);
  }

  @NonNull
  public static PackageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PackageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the caller, for instance a container of packages, must add the
    // returned root.
    return ViewDataBinding.<PackageItemBinding>inflateInternal(inflater, R.layout.layout_pa_package_pay, null, false, component);
  }

  /**
   * Wraps an existing layout_pa_package_pay root instead of inflating a new one.
   */
  public static PackageItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PackageItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (PackageItemBinding)bind(component, view, R.layout.layout_pa_package_pay);
  }
}
