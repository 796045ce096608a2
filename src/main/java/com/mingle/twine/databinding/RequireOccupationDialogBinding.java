/*
 * Binds the dialog that asks for an occupation, with an input field, an error text, OK and cancel
 * buttons and a close icon. inflate loads R.layout.dialog_require_occupation and casts the result.
 * The constructor keeps five of the views in public fields.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mingle.EuropianMingle.R;

public abstract class RequireOccupationDialogBinding extends ViewDataBinding {

  public final Button btnCancel;
  public final ImageView btnClose;
  public final Button btnOk;
  public final EditText edOccupation;
  public final TextView tvError;

  /**
   * The background view and the image are received but not stored.
   */
  protected RequireOccupationDialogBinding(Object bindingComponent, View root, int localFieldCount, View background, Button btnCancel, ImageView btnClose,
                                           Button btnOk, EditText edOccupation, ImageView img, TextView tvError) {
    super(bindingComponent, root, localFieldCount);

    this.btnCancel = btnCancel;
    this.btnClose = btnClose;
    this.btnOk = btnOk;
    this.edOccupation = edOccupation;
    this.tvError = tvError;
  }

  /**
   * Delegates with DataBindingUtil's default component.
   */
  public static RequireOccupationDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RequireOccupationDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
    // The cast throws ClassCastException if the layout's binding is of another type.
    return (RequireOccupationDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_require_occupation, root, attachToRoot, component);
  }
}
