/*
 * Abstract binding type for the dialog_remind_info layout, exposing a single Button as btnOk,
 * which a subclass constructor sets once. The inflate overloads load that layout with or without a
 * parent, and the bind overloads wrap an already inflated view. Each goes through the data binding
 * library and casts the result to this type.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public abstract class InfoDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOk;

  protected InfoDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
  }

  @NonNull
  public static InfoDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InfoDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, the view takes root's layout parameters but is
    // not added to root.
    return ViewDataBinding.<InfoDialogBinding>inflateInternal(inflater, R.layout.dialog_remind_info, root, attachToRoot, component);
  }

  @NonNull
  public static InfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InfoDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<InfoDialogBinding>inflateInternal(inflater, R.layout.dialog_remind_info, null, false, component);
  }

  public static InfoDialogBinding bind(@NonNull View view) {
    // Fills in DataBindingUtil's default component and delegates to the deprecated overload.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InfoDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (InfoDialogBinding)bind(component, view, R.layout.dialog_remind_info);
  }
}
