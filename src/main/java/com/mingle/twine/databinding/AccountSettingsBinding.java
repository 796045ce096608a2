/*
 * Exposes the sixteen views of the fragment_account_settings layout as public final fields: two
 * LinearLayouts, one SwitchCompat and thirteen TextViews. A settings screen can then attach
 * listeners and read the switch directly. The static inflate overloads build the layout through
 * the data binding library, and the bind overloads wrap a hierarchy already inflated from that
 * layout. Because the class is abstract, every view arrives through the protected constructor from
 * a subclass.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public abstract class AccountSettingsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  /**
   * The change-password entry is held twice, as this LinearLayout and as the separate
   * changePasswordText TextView, so code can address the whole row and its text independently.
   */
  @NonNull
  public final LinearLayout changePassword;

  @NonNull
  public final TextView changePasswordText;

  @NonNull
  public final TextView resetPassword;

  @NonNull
  public final TextView verifyAccount;

  @NonNull
  public final TextView pushNotification;

  @NonNull
  public final TextView language;

  /**
   * This is the only control that is not a TextView or LinearLayout; as a SwitchCompat, its
   * checked state can be read or set directly.
   */
  @NonNull
  public final SwitchCompat openRatingSwitch;

  @NonNull
  public final TextView rateApp;

  @NonNull
  public final TextView feedback;

  @NonNull
  public final TextView faq;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final TextView termsConditions;

  @NonNull
  public final TextView facebookLogout;

  @NonNull
  public final TextView googleLogout;

  @NonNull
  public final TextView deleteAccount;

  /**
   * The argument order must match the parameter list. Thirteen of the parameters share the
   * TextView type, so swapping two of them still compiles but wires the wrong view into a field.
   */
  protected AccountSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container,
      LinearLayout changePassword,
      TextView changePasswordText,
      TextView resetPassword,
      TextView verifyAccount,
      TextView pushNotification,
      TextView language,
      SwitchCompat openRatingSwitch,
      TextView rateApp,
      TextView feedback,
      TextView faq,
      TextView privacyPolicy,
      TextView termsConditions,
      TextView facebookLogout,
      TextView googleLogout,
      TextView deleteAccount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.changePassword = changePassword;
    this.changePasswordText = changePasswordText;
    this.resetPassword = resetPassword;
    this.verifyAccount = verifyAccount;
    this.pushNotification = pushNotification;
    this.language = language;
    this.openRatingSwitch = openRatingSwitch;
    this.rateApp = rateApp;
    this.feedback = feedback;
    this.faq = faq;
    this.privacyPolicy = privacyPolicy;
    this.termsConditions = termsConditions;
    this.facebookLogout = facebookLogout;
    this.googleLogout = googleLogout;
    this.deleteAccount = deleteAccount;
  }

  @NonNull
  public static AccountSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and otherwise passes the arguments through
    // unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_account_settings. With attachToRoot false, the given root only lends
    // layout parameters, and the caller must add the returned root view itself.
    return ViewDataBinding.<AccountSettingsBinding>inflateInternal(inflater, R.layout.fragment_account_settings, root, attachToRoot, component);
  }

  @NonNull
  public static AccountSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout parameters from a container until
    // it is added to one.
    return ViewDataBinding.<AccountSettingsBinding>inflateInternal(inflater, R.layout.fragment_account_settings, null, false, component);
  }

  /**
   * Binds an existing view with the default component. The view is expected to be the root of a
   * fragment_account_settings hierarchy, since the overload below binds against that layout id and
   * casts the result.
   */
  public static AccountSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    return (AccountSettingsBinding)bind(component, view, R.layout.fragment_account_settings);
  }
}
