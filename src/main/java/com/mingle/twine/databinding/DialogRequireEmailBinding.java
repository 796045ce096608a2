/*
 * Abstract binding for the require-email dialog layout. It keeps the two buttons, the email edit
 * text and its TextInputLayout, each under both a layout-derived name and an alias that points at
 * the same view. The other views passed to the constructor are not retained. The static inflate
 * methods build it from the dialog_require_email layout.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mingle.EuropianMingle.R;

public abstract class DialogRequireEmailBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final TextInputEditText edtEmail;

  @NonNull
  public final TextInputLayout inputEmail;

  /**
   * emailInput through positiveButton are aliases that hold exactly the same objects as edtEmail,
   * inputEmail, btnNegative and btnPositive respectively. The text read from emailInput is
   * therefore the text typed into edtEmail.
   */
  public final TextInputEditText emailInput;

  public final TextInputLayout emailLayout;

  public final Button negativeButton;

  public final Button positiveButton;

  protected DialogRequireEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View view, Button btnNegative, Button btnPositive, TextInputEditText edtEmail,
      ImageView icLogo, TextInputLayout inputEmail, TextView tvTitle, TextView txtMessage,
      TextView txtRequireEmailHelptext) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.edtEmail = edtEmail;
    this.inputEmail = inputEmail;
    this.emailInput = edtEmail;
    this.emailLayout = inputEmail;
    this.negativeButton = btnNegative;
    this.positiveButton = btnPositive;
  }

  /**
   * Uses the data binding default component, which is null unless one was registered, and
   * delegates to the four-argument overload.
   */
  @NonNull
  public static DialogRequireEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRequireEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogRequireEmailBinding>inflateInternal(inflater, R.layout.dialog_require_email, root, attachToRoot, component);
  }
}
