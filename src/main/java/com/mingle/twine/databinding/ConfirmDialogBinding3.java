/*
 * Holds typed references to the four views of the layout_logout_confirm layout: a title text, a
 * message text, a confirm button and a cancel button. The class is abstract, so callers obtain an
 * instance only through its static inflate and bind methods. Each public overload without a
 * component argument fills in DataBindingUtil's default component and then delegates to the
 * overload that takes one, which does the work.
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

public abstract class ConfirmDialogBinding3 extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button cancelButton;

  /**
   * The four views are looked up by the concrete subclass before this constructor runs; here they
   * are only stored, so each field keeps the same view for the binding's whole life.
   */
  protected ConfirmDialogBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText,
      TextView messageText,
      Button confirmButton,
      Button cancelButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.messageText = messageText;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
  }

  @NonNull
  public static ConfirmDialogBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConfirmDialogBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If root is null, LayoutInflater has no parent to attach to and treats attachToRoot as false.
    return ViewDataBinding.<ConfirmDialogBinding3>inflateInternal(inflater, R.layout.layout_logout_confirm, root, attachToRoot, component);
  }

  @NonNull
  public static ConfirmDialogBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConfirmDialogBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The view is created with no parent and is not attached, so the caller must add the returned
    // root to a container itself.
    return ViewDataBinding.<ConfirmDialogBinding3>inflateInternal(inflater, R.layout.layout_logout_confirm, null, false, component);
  }

  public static ConfirmDialogBinding3 bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConfirmDialogBinding3 bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that already holds this layout instead of inflating a new one; the cast relies
    // on the library returning a ConfirmDialogBinding3 subtype for this layout id.
    return (ConfirmDialogBinding3)bind(component, view, R.layout.layout_logout_confirm);
  }
}
