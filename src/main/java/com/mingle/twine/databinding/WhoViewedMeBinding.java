/*
 * Declares the toolbar and content frame of activity_who_viewed_me together with static factories
 * for its binding. Being abstract, it is only created through inflate or bind, which return the
 * library's concrete binding for the layout; that binding passes the views it found to the
 * protected constructor. Overloads without a component use DataBindingUtil's default one and then
 * call the deprecated variants.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public abstract class WhoViewedMeBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout layoutContent;

  protected WhoViewedMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar,
      FrameLayout layoutContent) {
    // The fields are final and set once here, so they keep pointing at the views of this one
    // inflation.
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.layoutContent = layoutContent;
  }

  @NonNull
  public static WhoViewedMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WhoViewedMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WhoViewedMeBinding>inflateInternal(inflater, R.layout.activity_who_viewed_me, root, attachToRoot, component);
  }

  @NonNull
  public static WhoViewedMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WhoViewedMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach: the caller adds the returned root to a window or container itself.
    return ViewDataBinding.<WhoViewedMeBinding>inflateInternal(inflater, R.layout.activity_who_viewed_me, null, false, component);
  }

  public static WhoViewedMeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WhoViewedMeBinding bind(@NonNull View view, @Nullable Object component) {
    // Only views inflated from activity_who_viewed_me can be bound here.
    return (WhoViewedMeBinding)bind(component, view, R.layout.activity_who_viewed_me);
  }
}
