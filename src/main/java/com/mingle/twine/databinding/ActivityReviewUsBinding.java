package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public abstract class ActivityReviewUsBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar A;

  @NonNull
  public final Button w;

  @NonNull
  public final Button x;

  @NonNull
  public final ImageView B;

  @NonNull
  public final Button y;

  protected ActivityReviewUsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar A,
      Button w,
      Button x,
      ImageView B,
      Button y) {
    super(_bindingComponent, _root, _localFieldCount);
    this.A = A;
    this.w = w;
    this.x = x;
    this.B = B;
    this.y = y;
  }

  @NonNull
  public static ActivityReviewUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReviewUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityReviewUsBinding>inflateInternal(inflater, R.layout.activity_review_us, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReviewUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReviewUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityReviewUsBinding>inflateInternal(inflater, R.layout.activity_review_us, null, false, component);
  }

  public static ActivityReviewUsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReviewUsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityReviewUsBinding)bind(component, view, R.layout.activity_review_us);
  }
}
