/*
 * Holds typed references to the views of the change-password screen and inflates that screen
 * through ViewDataBinding.inflateInternal with R.layout.fragment_change_password. The constructor
 * receives every view the layout exposes but keeps only six in public final fields. The icons, the
 * error RelativeLayout and both TextInputLayouts are taken in and dropped.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mingle.EuropianMingle.R;

public abstract class ChangePasswordBinding extends ViewDataBinding {

  public final TextInputEditText textInputEditText;
  public final ScrollView scrollView;
  public final Button button;
  public final TextInputEditText textInput;
  public final TextInputEditText confirmInput;
  public final TextView errorText;


  protected ChangePasswordBinding(Object bindingComponent, View root, int localFieldCount, Button button, TextInputEditText textInput,
                                  TextInputEditText confirmInput, ImageView icon, ImageView iconEnd, RelativeLayout rlError,
                                  ScrollView scrollView, TextInputLayout til, TextInputLayout tilConfirm,
                                  TextView errorText) {
    super(bindingComponent, root, localFieldCount);

    // textInputEditText is given confirmInput, not textInput, so it and confirmInput refer to the
    // same confirmation EditText.
    this.textInputEditText = confirmInput;
    this.scrollView = scrollView;
    this.button = button;
    this.textInput = textInput;
    this.confirmInput = confirmInput;
    this.errorText = errorText;
  }

  /**
   * Uses DataBindingUtil's default component, so callers with no custom DataBindingComponent can
   * inflate in one call.
   */
  public static ChangePasswordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChangePasswordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
    // The cast throws ClassCastException if the inflated layout yields a binding of another type.
    return (ChangePasswordBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_change_password, root, attachToRoot, component);
  }
}
