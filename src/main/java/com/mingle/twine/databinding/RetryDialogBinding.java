/*
 * Binds the dialog_retry layout: two TextViews and two Buttons held as final fields set in the
 * constructor. Static inflate methods create the tree and binding together, and bind methods
 * attach to a tree already inflated.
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

public abstract class RetryDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final Button cancelButton;

  /**
   * The two TextViews share a type, as do the two Buttons, so swapping titleText with messageText
   * or retryButton with cancelButton at a call site compiles. The order here decides which field
   * gets which view.
   */
  protected RetryDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText,
      TextView messageText,
      Button retryButton,
      Button cancelButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.messageText = messageText;
    this.retryButton = retryButton;
    this.cancelButton = cancelButton;
  }

  @NonNull
  public static RetryDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RetryDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RetryDialogBinding>inflateInternal(inflater, R.layout.dialog_retry, root, attachToRoot, component);
  }

  @NonNull
  public static RetryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RetryDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and attachToRoot false give a detached root for the caller to place.
    return ViewDataBinding.<RetryDialogBinding>inflateInternal(inflater, R.layout.dialog_retry, null, false, component);
  }

  public static RetryDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RetryDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding for a view expected to be dialog_retry's inflated root.
    return (RetryDialogBinding)bind(component, view, R.layout.dialog_retry);
  }
}
