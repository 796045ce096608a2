/*
 * Binds a view_tag_token item and exposes its tagLayout, tagName and deleteIcon. The first two
 * fields match SuggestTagBinding, and deleteIcon is an added image. The class is abstract and
 * reached through its static inflate and bind methods. The overloads without a component forward
 * DataBindingUtil's default component to the deprecated overloads, which call ViewDataBinding with
 * the layout id.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public abstract class TagBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final TextView tagName;

  @NonNull
  public final ImageView deleteIcon;

  /**
   * The three views have distinct types, so arguments in the wrong order would not compile.
   */
  protected TagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout tagLayout,
      TextView tagName,
      ImageView deleteIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tagLayout = tagLayout;
    this.tagName = tagName;
    this.deleteIcon = deleteIcon;
  }

  /**
   * Inflates a fresh view_tag_token under root, attaching it only when attachToRoot is true.
   */
  @NonNull
  public static TagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TagBinding>inflateInternal(inflater, R.layout.view_tag_token, root, attachToRoot, component);
  }

  /**
   * Passes no parent, so the token's root gets no layout parameters until it is added to a
   * container.
   */
  @NonNull
  public static TagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TagBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<TagBinding>inflateInternal(inflater, R.layout.view_tag_token, null, false, component);
  }

  public static TagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The library result is cast to this class, so view must be the root of a view_tag_token tree.
   */
  @Deprecated
  public static TagBinding bind(@NonNull View view, @Nullable Object component) {
    return (TagBinding)bind(component, view, R.layout.view_tag_token);
  }
}
