/*
 * Abstract binding for dialog_get_coins, exposing two container layouts, a coin count text, a
 * watch-ad button, a progress bar and a cancel button. It has no variables, so dialog state such
 * as visibility and click handling is set through these fields by callers. Instances come from the
 * inflate or bind methods, which pass the layout id to the library, and the library builds the
 * concrete subclass through this constructor.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public abstract class CoinsDialogBinding extends ViewDataBinding {
  /**
   * The container named for the video ad option, which callers can show or hide.
   */
  @NonNull
  public final LinearLayout layoutVideoAd;

  /**
   * The text view for the coin amount.
   */
  @NonNull
  public final TextView tvCoins;

  /**
   * The button that callers link to the ad action.
   */
  @NonNull
  public final Button btnWatchAd;

  /**
   * The container for the purchase option.
   */
  @NonNull
  public final LinearLayout layoutPurchase;

  /**
   * The progress indicator, whose visibility is controlled by callers.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * The button callers use to dismiss or cancel.
   */
  @NonNull
  public final Button btnCancel;

  /**
   * Takes the six views in layout order and assigns each to its field unchanged.
   */
  protected CoinsDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutVideoAd,
      TextView tvCoins,
      Button btnWatchAd,
      LinearLayout layoutPurchase,
      ProgressBar progressBar,
      Button btnCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutVideoAd = layoutVideoAd;
    this.tvCoins = tvCoins;
    this.btnWatchAd = btnWatchAd;
    this.layoutPurchase = layoutPurchase;
    this.progressBar = progressBar;
    this.btnCancel = btnCancel;
  }

  @NonNull
  public static CoinsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CoinsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates dialog_get_coins and attaches it only when a parent is given and attachToRoot is
    // true.
    return ViewDataBinding.<CoinsDialogBinding>inflateInternal(inflater, R.layout.dialog_get_coins, root, attachToRoot, component);
  }

  @NonNull
  public static CoinsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CoinsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and false return a tree a dialog can adopt later.
    return ViewDataBinding.<CoinsDialogBinding>inflateInternal(inflater, R.layout.dialog_get_coins, null, false, component);
  }

  public static CoinsDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CoinsDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root of an inflated dialog_get_coins layout.
    return (CoinsDialogBinding)bind(component, view, R.layout.dialog_get_coins);
  }
}
