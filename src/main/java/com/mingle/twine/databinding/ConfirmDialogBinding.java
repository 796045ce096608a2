/*
 * Base binding for a confirm dialog that exposes the two buttons and two text views as public
 * fields for callers to wire up. The views themselves are collected by the Impl subclass.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ConfirmDialogBinding extends ViewDataBinding {

  public final Button btnCancel;
  public final Button btnOk;
  public final TextView contentText;
  public final TextView titleQuestion;

  /**
   * emailIcon is accepted for the layout's view order but is not stored, so no field exposes it.
   */
  protected ConfirmDialogBinding(Object bindingComponent, View root, int localFieldCount, Button btnCancel, Button btnOk, TextView contentText,
                                 ImageView emailIcon, TextView titleQuestion) {
    super(bindingComponent, root, localFieldCount);

    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.contentText = contentText;
    this.titleQuestion = titleQuestion;
  }
}
