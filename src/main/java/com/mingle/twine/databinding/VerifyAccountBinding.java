/*
 * Binds activity_verify_account and exposes five views: the image closeButton, the buttons
 * facebookButton and googleButton, and the check images facebookCheck and googleCheck. Instances
 * come through the static inflate and bind methods. The shorter overloads pass DataBindingUtil's
 * default component to the deprecated ones, which hand the layout id to ViewDataBinding.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public abstract class VerifyAccountBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final Button facebookButton;

  @NonNull
  public final ImageView facebookCheck;

  @NonNull
  public final Button googleButton;

  @NonNull
  public final ImageView googleCheck;

  /**
   * closeButton, facebookCheck and googleCheck share a type, and so do the two buttons, so the
   * parameter order is what keeps each field on its own view.
   */
  protected VerifyAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeButton,
      Button facebookButton,
      ImageView facebookCheck,
      Button googleButton,
      ImageView googleCheck) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.facebookButton = facebookButton;
    this.facebookCheck = facebookCheck;
    this.googleButton = googleButton;
    this.googleCheck = googleCheck;
  }

  /**
   * attachToRoot decides whether the inflated views join root; root may be null, in which case no
   * layout parameters are applied.
   */
  @NonNull
  public static VerifyAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VerifyAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VerifyAccountBinding>inflateInternal(inflater, R.layout.activity_verify_account, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root is detached, and uses the default component.
   */
  @NonNull
  public static VerifyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VerifyAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<VerifyAccountBinding>inflateInternal(inflater, R.layout.activity_verify_account, null, false, component);
  }

  public static VerifyAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component may be null; the view must be an activity_verify_account root because the result
   * is cast.
   */
  @Deprecated
  public static VerifyAccountBinding bind(@NonNull View view, @Nullable Object component) {
    return (VerifyAccountBinding)bind(component, view, R.layout.activity_verify_account);
  }
}
