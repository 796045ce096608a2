/*
 * Abstract holder for the activity_items_selection layout: a ViewAppBarLayoutBinding for the
 * toolbar part and a FrameLayout used as the content container. The inflate and bind overloads
 * without a component delegate to their deprecated counterparts, passing DataBindingUtil's default
 * component. Those counterparts give the layout id to ViewDataBinding, which returns the binding
 * cast to this type.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public abstract class ItemsSelectionBinding extends ViewDataBinding {
  /**
   * Held as a nested binding object and not as a View; the constructor stores whatever instance
   * the subclass passes in.
   */
  @NonNull
  public final ViewAppBarLayoutBinding layoutToolbar;

  @NonNull
  public final FrameLayout layoutContent;

  protected ItemsSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewAppBarLayoutBinding layoutToolbar,
      FrameLayout layoutContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutToolbar = layoutToolbar;
    this.layoutContent = layoutContent;
  }

  /**
   * attachToRoot has an effect only when root is non-null.
   */
  @NonNull
  public static ItemsSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemsSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemsSelectionBinding>inflateInternal(inflater, R.layout.activity_items_selection, root, attachToRoot, component);
  }

  @NonNull
  public static ItemsSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, so the result is never attached to a view
   * hierarchy.
   */
  @NonNull
  @Deprecated
  public static ItemsSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemsSelectionBinding>inflateInternal(inflater, R.layout.activity_items_selection, null, false, component);
  }

  public static ItemsSelectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * view should be the root of an inflated activity_items_selection layout, since the binding
   * returned for that layout id is cast to this type.
   */
  @Deprecated
  public static ItemsSelectionBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemsSelectionBinding)bind(component, view, R.layout.activity_items_selection);
  }
}
