/*
 * Abstract binding for app_bar_main, exposing its coordinator layout, toolbar, logo, coins area,
 * two text views and the binding of an included content layout. That included part is held as its
 * own ViewContentMainBinding, so its views are reached through viewContentMain rather than
 * directly. The inflate and bind methods pass the layout id to the library, which builds the
 * concrete subclass and hands every view, plus the nested binding, to this constructor.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public abstract class CoinsToolbarBindingBase extends ViewDataBinding {
  /**
   * A nested binding for the included content layout, and its views are accessed through it.
   */
  @NonNull
  public final ViewContentMainBinding viewContentMain;

  /**
   * The coordinator layout that wraps the app bar content.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * The logo image in the toolbar area.
   */
  @NonNull
  public final ImageView imgLogo;

  /**
   * The container for the coins display.
   */
  @NonNull
  public final LinearLayout layoutCoins;

  /**
   * The toolbar view, which callers may install as the action bar.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * The text view where callers write the coin count.
   */
  @NonNull
  public final TextView tvCoinNumber;

  /**
   * A title text view in the toolbar area, which callers set.
   */
  @NonNull
  public final TextView tvMyFansTitle;

  /**
   * Receives the nested binding first, then the six views, and stores each one unchanged.
   */
  protected CoinsToolbarBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ViewContentMainBinding viewContentMain,
      CoordinatorLayout coordinatorLayout,
      ImageView imgLogo,
      LinearLayout layoutCoins,
      Toolbar toolbar,
      TextView tvCoinNumber,
      TextView tvMyFansTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewContentMain = viewContentMain;
    this.coordinatorLayout = coordinatorLayout;
    this.imgLogo = imgLogo;
    this.layoutCoins = layoutCoins;
    this.toolbar = toolbar;
    this.tvCoinNumber = tvCoinNumber;
    this.tvMyFansTitle = tvMyFansTitle;
  }

  @NonNull
  public static CoinsToolbarBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CoinsToolbarBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates app_bar_main, and the included layout's binding is created along with it.
    return ViewDataBinding.<CoinsToolbarBindingBase>inflateInternal(inflater, R.layout.app_bar_main, root, attachToRoot, component);
  }

  @NonNull
  public static CoinsToolbarBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CoinsToolbarBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and false give a detached tree.
    return ViewDataBinding.<CoinsToolbarBindingBase>inflateInternal(inflater, R.layout.app_bar_main, null, false, component);
  }

  public static CoinsToolbarBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CoinsToolbarBindingBase bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of an inflated app_bar_main layout.
    return (CoinsToolbarBindingBase)bind(component, view, R.layout.app_bar_main);
  }
}
