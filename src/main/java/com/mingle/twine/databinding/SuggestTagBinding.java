/*
 * Binds one view_suggest_tag_token item, exposing a LinearLayout named tagLayout and a TextView
 * named tagName; unlike TagBinding it has no delete icon. The static inflate and bind methods are
 * the way to obtain an instance. All of them lead to ViewDataBinding with the
 * view_suggest_tag_token id.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public abstract class SuggestTagBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final TextView tagName;

  /**
   * The two parameters differ in type, so a swapped call fails to compile rather than binding the
   * wrong view.
   */
  protected SuggestTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout tagLayout,
      TextView tagName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tagLayout = tagLayout;
    this.tagName = tagName;
  }

  /**
   * With a parent and attachToRoot false, the token takes layout parameters from the parent but
   * stays detached until something adds it.
   */
  @NonNull
  public static SuggestTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SuggestTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SuggestTagBinding>inflateInternal(inflater, R.layout.view_suggest_tag_token, root, attachToRoot, component);
  }

  @NonNull
  public static SuggestTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component may be null; inflateInternal inflates view_suggest_tag_token and wraps its root
   * in the binding.
   */
  @NonNull
  @Deprecated
  public static SuggestTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SuggestTagBinding>inflateInternal(inflater, R.layout.view_suggest_tag_token, null, false, component);
  }

  /**
   * Binds to a token that is already inflated, using the default component.
   */
  public static SuggestTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SuggestTagBinding bind(@NonNull View view, @Nullable Object component) {
    return (SuggestTagBinding)bind(component, view, R.layout.view_suggest_tag_token);
  }
}
