/*
 * Declares the toolbar, close button and content frame of activity_web_view_dialog and the static
 * ways to obtain a binding for it. The class is abstract: inflate and bind return the concrete
 * binding the data binding library builds for the layout, which calls the protected constructor
 * with the views it found. The short overloads add DataBindingUtil's default component and pass
 * through to the deprecated ones.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public abstract class WebViewDialogBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final FrameLayout layoutContent;

  protected WebViewDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar,
      ImageView closeButton,
      FrameLayout layoutContent) {
    // _localFieldCount tells ViewDataBinding how many observable fields the concrete binding may
    // watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.closeButton = closeButton;
    this.layoutContent = layoutContent;
  }

  @NonNull
  public static WebViewDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WebViewDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new view to root at once; false only borrows root's layout
    // parameters.
    return ViewDataBinding.<WebViewDialogBinding>inflateInternal(inflater, R.layout.activity_web_view_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static WebViewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WebViewDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<WebViewDialogBinding>inflateInternal(inflater, R.layout.activity_web_view_dialog, null, false, component);
  }

  public static WebViewDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WebViewDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must have been inflated from activity_web_view_dialog.
    return (WebViewDialogBinding)bind(component, view, R.layout.activity_web_view_dialog);
  }
}
