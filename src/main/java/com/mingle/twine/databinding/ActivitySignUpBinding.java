/*
 * Declares the sign-up screen binding as an abstract base that holds fifteen view references: a
 * content layout, a logo, a language picker, email, Facebook and Google buttons with their icons,
 * several labels and a progress bar. A subclass finds these views and passes them in through the
 * protected constructor, which only stores them. The static inflate and bind helpers pass
 * R.layout.activity_sign_up to the data binding library, which builds the concrete binding and
 * returns it typed as this base class.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public abstract class ActivitySignUpBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final ImageView imgLogo;

  /**
   * btnLanguage is a LinearLayout rather than a Button, so only View-level calls apply to it.
   */
  @NonNull
  public final LinearLayout btnLanguage;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvEmailTitle;

  @NonNull
  public final Button btnEmail;

  @NonNull
  public final ImageView imgEmail;

  @NonNull
  public final Button btnSignUpEmail;

  @NonNull
  public final TextView tvOr;

  @NonNull
  public final Button btnFacebook;

  @NonNull
  public final ImageView imgFacebook;

  @NonNull
  public final Button btnGoogle;

  @NonNull
  public final ImageView imgGoogle;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The parameter order is the contract with subclasses: ActivitySignUpBinding2 fills it from
   * bindings[1] through bindings[15] in this order. A swapped argument would still compile only
   * when the two types match, so two TextViews or two ImageViews could silently trade places.
   */
  protected ActivitySignUpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutContent,
      ImageView imgLogo,
      LinearLayout btnLanguage,
      TextView tvLanguage,
      TextView tvEmailTitle,
      Button btnEmail,
      ImageView imgEmail,
      Button btnSignUpEmail,
      TextView tvOr,
      Button btnFacebook,
      ImageView imgFacebook,
      Button btnGoogle,
      ImageView imgGoogle,
      TextView tvPolicy,
      ProgressBar progressBar) {
    // _localFieldCount is the number of observable fields ViewDataBinding tracks; the shown
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutContent = layoutContent;
    this.imgLogo = imgLogo;
    this.btnLanguage = btnLanguage;
    this.tvLanguage = tvLanguage;
    this.tvEmailTitle = tvEmailTitle;
    this.btnEmail = btnEmail;
    this.imgEmail = imgEmail;
    this.btnSignUpEmail = btnSignUpEmail;
    this.tvOr = tvOr;
    this.btnFacebook = btnFacebook;
    this.imgFacebook = imgFacebook;
    this.btnGoogle = btnGoogle;
    this.imgGoogle = imgGoogle;
    this.tvPolicy = tvPolicy;
    this.progressBar = progressBar;
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards to the four-argument overload with the library's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the sign-up layout into root, attached only when attachToRoot is true; the library
    // picks and builds the concrete binding.
    return ViewDataBinding.<ActivitySignUpBinding>inflateInternal(inflater, R.layout.activity_sign_up, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the view is not attached.
    return ViewDataBinding.<ActivitySignUpBinding>inflateInternal(inflater, R.layout.activity_sign_up, null, false, component);
  }

  public static ActivitySignUpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySignUpBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the library can bind an already inflated sign-up view, and casts the
    // result to this base type.
    return (ActivitySignUpBinding)bind(component, view, R.layout.activity_sign_up);
  }
}
