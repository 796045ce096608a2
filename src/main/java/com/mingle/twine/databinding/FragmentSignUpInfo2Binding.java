/*
 * Declares the binding type for fragment_name_age_selection, a sign-up step with a back button,
 * user name and age inputs each paired with a TextInputLayout, gender and seeking option layouts,
 * and a next button. The class is abstract, and its protected constructor only stores the views it
 * is given, so a subclass supplies them and does the dirty-flag tracking. The static inflate and
 * bind methods return the binding that ViewDataBinding builds for that layout, cast to this class.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mingle.EuropianMingle.R;

public abstract class FragmentSignUpInfo2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final TextInputLayout tilUsername;

  @NonNull
  public final TextInputEditText edtUsername;

  @NonNull
  public final TextInputLayout tilAge;

  @NonNull
  public final TextInputEditText edtAge;

  @NonNull
  public final LinearLayout layoutGender;

  @NonNull
  public final LinearLayout layoutGenderOptions;

  @NonNull
  public final LinearLayout layoutSeeking;

  @NonNull
  public final LinearLayout layoutSeekingOptions;

  @NonNull
  public final Button btnNext;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass registers. The
   * other arguments are stored unchanged in the public final fields, so they cannot be reassigned
   * later.
   */
  protected FragmentSignUpInfo2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack,
      LinearLayout layoutContent,
      TextInputLayout tilUsername,
      TextInputEditText edtUsername,
      TextInputLayout tilAge,
      TextInputEditText edtAge,
      LinearLayout layoutGender,
      LinearLayout layoutGenderOptions,
      LinearLayout layoutSeeking,
      LinearLayout layoutSeekingOptions,
      Button btnNext) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.layoutContent = layoutContent;
    this.tilUsername = tilUsername;
    this.edtUsername = edtUsername;
    this.tilAge = tilAge;
    this.edtAge = edtAge;
    this.layoutGender = layoutGender;
    this.layoutGenderOptions = layoutGenderOptions;
    this.layoutSeeking = layoutSeeking;
    this.layoutSeekingOptions = layoutSeekingOptions;
    this.btnNext = btnNext;
  }

  @NonNull
  public static FragmentSignUpInfo2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSignUpInfo2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout resource name differs from the class name. This overload and the two-argument
    // inflate both use R.layout.fragment_name_age_selection.
    return ViewDataBinding.<FragmentSignUpInfo2Binding>inflateInternal(inflater, R.layout.fragment_name_age_selection, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSignUpInfo2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSignUpInfo2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentSignUpInfo2Binding>inflateInternal(inflater, R.layout.fragment_name_age_selection, null, false, component);
  }

  public static FragmentSignUpInfo2Binding bind(@NonNull View view) {
    // Binds an already inflated view rather than inflating a new one, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSignUpInfo2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding built for this layout is a subclass of this type.
    return (FragmentSignUpInfo2Binding)bind(component, view, R.layout.fragment_name_age_selection);
  }
}
