/*
 * Binds the view_purchase_item_dialog layout, holding an icon ImageView and three TextViews as
 * final fields set in the constructor. The static inflate methods build the tree and binding
 * together, and bind attaches to a tree already inflated.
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

public abstract class PurchaseItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvPrice;

  /**
   * ViewDataBinding is set up with the component, root and observable field count before the four
   * views are stored. Passing views in the wrong position still compiles when their types match,
   * as the three TextViews do.
   */
  protected PurchaseItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon,
      TextView tvCoins,
      TextView tvLabel,
      TextView tvPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvCoins = tvCoins;
    this.tvLabel = tvLabel;
    this.tvPrice = tvPrice;
  }

  @NonNull
  public static PurchaseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PurchaseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; with false and a non-null root, root only
    // lends its layout parameters.
    return ViewDataBinding.<PurchaseItemBinding>inflateInternal(inflater, R.layout.view_purchase_item_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static PurchaseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PurchaseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Returns a detached root, since there is no parent and attachToRoot is false.
    return ViewDataBinding.<PurchaseItemBinding>inflateInternal(inflater, R.layout.view_purchase_item_dialog, null, false, component);
  }

  public static PurchaseItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PurchaseItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (PurchaseItemBinding)bind(component, view, R.layout.view_purchase_item_dialog);
  }
}
