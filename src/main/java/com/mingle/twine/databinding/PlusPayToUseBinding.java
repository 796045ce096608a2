/*
 * Abstract binding for the activity_plus_pay_to_use layout. It exposes a text for the count of
 * people nearby, a LinearLayout that holds the packages, a continue button and a policy text. The
 * static inflate and bind overloads pass that layout id to ViewDataBinding, use the default
 * component when none is given, and cast the result to this type.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public abstract class PlusPayToUseBinding extends ViewDataBinding {
  @NonNull
  public final TextView peopleNearMeCountText;

  /**
   * Only the container is exposed here; any package views placed inside it are not fields of this
   * binding.
   */
  @NonNull
  public final LinearLayout packagesContainer;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final TextView policyText;

  /**
   * The four views are positional and stored in the same order, after the base class records the
   * component, root and local field count.
   */
  protected PlusPayToUseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView peopleNearMeCountText,
      LinearLayout packagesContainer,
      Button continueButton,
      TextView policyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.peopleNearMeCountText = peopleNearMeCountText;
    this.packagesContainer = packagesContainer;
    this.continueButton = continueButton;
    this.policyText = policyText;
  }

  @NonNull
  public static PlusPayToUseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default DataBindingComponent and defers to the overload that takes a component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlusPayToUseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_plus_pay_to_use into root, adding the view only when attachToRoot is true.
    return ViewDataBinding.<PlusPayToUseBinding>inflateInternal(inflater, R.layout.activity_plus_pay_to_use, root, attachToRoot, component);
  }

  @NonNull
  public static PlusPayToUseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlusPayToUseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, as when the caller sets the returned root as an activity's content.
    return ViewDataBinding.<PlusPayToUseBinding>inflateInternal(inflater, R.layout.activity_plus_pay_to_use, null, false, component);
  }

  /**
   * Wraps an existing activity_plus_pay_to_use root view instead of inflating one.
   */
  public static PlusPayToUseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlusPayToUseBinding bind(@NonNull View view, @Nullable Object component) {
    return (PlusPayToUseBinding)bind(component, view, R.layout.activity_plus_pay_to_use);
  }
}
