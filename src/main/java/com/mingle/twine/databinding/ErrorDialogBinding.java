/*
 * Exposes the message text and OK button of the shared error dialog, which is inflated from or
 * bound to R.layout.dialog_common_error_layout. The inflate overloads create a new view tree and
 * bind wraps an existing one. The overloads with no component argument pass
 * DataBindingUtil.getDefaultComponent(). The class is abstract, so callers obtain it only through
 * these factories.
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

public abstract class ErrorDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button okButton;

  /**
   * Stores the two views as a subclass supplies them; _localFieldCount goes to ViewDataBinding to
   * size its observer table.
   */
  protected ErrorDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView messageText,
      Button okButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageText = messageText;
    this.okButton = okButton;
  }

  @NonNull
  public static ErrorDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is null unless the app set one through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ErrorDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root may be null only when attachToRoot is false; otherwise there is nothing to attach to.
    return ViewDataBinding.<ErrorDialogBinding>inflateInternal(inflater, R.layout.dialog_common_error_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned view is detached and its root layout_ attributes are
    // dropped.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ErrorDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ErrorDialogBinding>inflateInternal(inflater, R.layout.dialog_common_error_layout, null, false, component);
  }

  /**
   * The view must be the root of dialog_common_error_layout.
   */
  public static ErrorDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ErrorDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (ErrorDialogBinding)bind(component, view, R.layout.dialog_common_error_layout);
  }
}
