/*
 * Abstract binding type for the dialog_photos_viewpager layout, exposing only its ViewPager as
 * pager, which a subclass constructor sets once. The inflate overloads load that layout with or
 * without a parent, and the bind overloads wrap a view already inflated from it. All of them go
 * through the data binding library and cast the result to this type.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.mingle.EuropianMingle.R;

public abstract class ImageViewerBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager pager;

  protected ImageViewerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pager = pager;
  }

  @NonNull
  public static ImageViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImageViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ImageViewerBinding>inflateInternal(inflater, R.layout.dialog_photos_viewpager, root, attachToRoot, component);
  }

  @NonNull
  public static ImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImageViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ImageViewerBinding>inflateInternal(inflater, R.layout.dialog_photos_viewpager, null, false, component);
  }

  public static ImageViewerBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component, then goes through the deprecated overload that
    // takes it as an untyped Object.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImageViewerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ImageViewerBinding)bind(component, view, R.layout.dialog_photos_viewpager);
  }
}
