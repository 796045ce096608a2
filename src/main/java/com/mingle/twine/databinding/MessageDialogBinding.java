/*
 * Abstract binding for the dialog_simple layout, exposing a title text, a message text and an OK
 * button. The inflate overloads create the layout through ViewDataBinding, and the bind overloads
 * wrap an existing root. Each returns the library's binding cast to this type.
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

public abstract class MessageDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final Button btnOk;

  /**
   * Stores the three views that the caller supplies, in parameter order, after the base class
   * records the component, root and local field count.
   */
  protected MessageDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txtTitle,
      TextView txtMessage,
      Button btnOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtTitle = txtTitle;
    this.txtMessage = txtMessage;
    this.btnOk = btnOk;
  }

  @NonNull
  public static MessageDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default DataBindingComponent and defers to the overload that takes a component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessageDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The parent supplies layout parameters, and receives the view only when attachToRoot is true.
    return ViewDataBinding.<MessageDialogBinding>inflateInternal(inflater, R.layout.dialog_simple, root, attachToRoot, component);
  }

  @NonNull
  public static MessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessageDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent; a dialog or container must attach the returned root.
    return ViewDataBinding.<MessageDialogBinding>inflateInternal(inflater, R.layout.dialog_simple, null, false, component);
  }

  /**
   * Wraps a view that is already inflated from dialog_simple, instead of inflating one.
   */
  public static MessageDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MessageDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (MessageDialogBinding)bind(component, view, R.layout.dialog_simple);
  }
}
