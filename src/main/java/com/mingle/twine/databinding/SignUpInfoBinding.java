/*
 * Binds activity_signup_info and exposes one FrameLayout, layoutContent, a ViewGroup that can take
 * child views at run time. Instances come from inflate or bind, which forward to the deprecated
 * component-taking overloads and then to ViewDataBinding.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public abstract class SignUpInfoBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout layoutContent;

  /**
   * Keeps the FrameLayout handed over by the concrete binding; _localFieldCount passes straight to
   * ViewDataBinding.
   */
  protected SignUpInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout layoutContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutContent = layoutContent;
  }

  /**
   * Inflates activity_signup_info with DataBindingUtil's default component, which is null unless
   * one was set through DataBindingUtil.setDefaultComponent.
   */
  @NonNull
  public static SignUpInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SignUpInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SignUpInfoBinding>inflateInternal(inflater, R.layout.activity_signup_info, root, attachToRoot, component);
  }

  /**
   * Passes null as the parent and false for attaching, so the returned root is detached.
   */
  @NonNull
  public static SignUpInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SignUpInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SignUpInfoBinding>inflateInternal(inflater, R.layout.activity_signup_info, null, false, component);
  }

  /**
   * Wraps an existing activity_signup_info view tree instead of inflating a new one.
   */
  public static SignUpInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SignUpInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (SignUpInfoBinding)bind(component, view, R.layout.activity_signup_info);
  }
}
