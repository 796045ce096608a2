/*
 * Names the message text and the OK and cancel buttons of the dialog_delete_account layout.
 * DialogDeleteAccountBinding in this package extends this class and fills the three fields from
 * the views with ids messageText, btn_ok and btnCancel. Callers reach an instance through the
 * static inflate and bind methods. The overloads that omit the component supply DataBindingUtil's
 * default component before delegating.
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

public abstract class DeleteAccountDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final Button btnCancel;

  /**
   * The subclass passes the views already cast to their types; they are assigned once here and
   * never replaced.
   */
  protected DeleteAccountDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView messageText,
      Button btnOk,
      Button btnCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageText = messageText;
    this.btnOk = btnOk;
    this.btnCancel = btnCancel;
  }

  @NonNull
  public static DeleteAccountDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeleteAccountDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With a null root the inflated dialog content is returned unattached, whatever attachToRoot
    // says.
    return ViewDataBinding.<DeleteAccountDialogBinding>inflateInternal(inflater, R.layout.dialog_delete_account, root, attachToRoot, component);
  }

  @NonNull
  public static DeleteAccountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeleteAccountDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Creates the view tree without a parent, so the caller must place the root into a dialog or
    // container itself.
    return ViewDataBinding.<DeleteAccountDialogBinding>inflateInternal(inflater, R.layout.dialog_delete_account, null, false, component);
  }

  public static DeleteAccountDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeleteAccountDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated dialog_delete_account view; the cast expects the library to return
    // a DeleteAccountDialogBinding subtype.
    return (DeleteAccountDialogBinding)bind(component, view, R.layout.dialog_delete_account);
  }
}
