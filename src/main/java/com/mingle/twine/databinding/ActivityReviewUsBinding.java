/*
 * Declares the review screen binding as an abstract base that holds five view references: a
 * toolbar, three buttons and a sample image. Subclasses locate those views and hand them up
 * through the protected constructor, which only stores them. The static helpers pass
 * R.layout.activity_review_us to the data binding library, which builds a concrete subclass and
 * returns it as this type.
 */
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
  public final Toolbar toolbar;

  @NonNull
  public final Button btnRateApp;

  @NonNull
  public final Button btnHowToTakeScreenshot;

  @NonNull
  public final ImageView imgScreenshotSample;

  @NonNull
  public final Button btnUploadScreenshot;

  /**
   * Stores the five views exactly as given. _localFieldCount tells ViewDataBinding how many
   * observable fields to track, and the subclass ActivityReviewUsBinding2 passes 0.
   */
  protected ActivityReviewUsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar,
      Button btnRateApp,
      Button btnHowToTakeScreenshot,
      ImageView imgScreenshotSample,
      Button btnUploadScreenshot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.btnRateApp = btnRateApp;
    this.btnHowToTakeScreenshot = btnHowToTakeScreenshot;
    this.imgScreenshotSample = imgScreenshotSample;
    this.btnUploadScreenshot = btnUploadScreenshot;
  }

  @NonNull
  public static ActivityReviewUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Takes the library's default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReviewUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the review layout into root, attaching it only when attachToRoot is true. The
    // returned object is whatever concrete binding the library creates, typed as this base class.
    return ViewDataBinding.<ActivityReviewUsBinding>inflateInternal(inflater, R.layout.activity_review_us, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReviewUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReviewUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the view comes back unattached.
    return ViewDataBinding.<ActivityReviewUsBinding>inflateInternal(inflater, R.layout.activity_review_us, null, false, component);
  }

  public static ActivityReviewUsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReviewUsBinding bind(@NonNull View view, @Nullable Object component) {
    // Gives the library the layout id so it can build the binding for a view that is already
    // inflated, then casts the result to this base type.
    return (ActivityReviewUsBinding)bind(component, view, R.layout.activity_review_us);
  }
}
