/*
 * Gives typed access to five views of the fragment_photo_review layout: a photo image, a back
 * button, an auto-delete row with its check image, and a save button. The class is abstract, so
 * callers obtain it through the static methods. inflate builds the view tree from the layout, and
 * bind wraps a tree that already exists. Each overload without a component argument forwards to
 * its deprecated twin with DataBindingUtil's default component.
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
import com.mingle.EuropianMingle.R;

public abstract class ReviewFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout autoDeleteContainer;

  /**
   * Typed as an ImageView, so it keeps no checked state of its own; any on or off look depends on
   * the image the caller sets.
   */
  @NonNull
  public final ImageView autoDeleteCheckBox;

  @NonNull
  public final Button saveButton;

  /**
   * photoImage, backButton and autoDeleteCheckBox share one type, so swapping two of them in a
   * call would still compile and bind the wrong view to each field.
   */
  protected ReviewFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView photoImage,
      ImageView backButton,
      LinearLayout autoDeleteContainer,
      ImageView autoDeleteCheckBox,
      Button saveButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photoImage = photoImage;
    this.backButton = backButton;
    this.autoDeleteContainer = autoDeleteContainer;
    this.autoDeleteCheckBox = autoDeleteCheckBox;
    this.saveButton = saveButton;
  }

  @NonNull
  public static ReviewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component may be null; inflateInternal inflates fragment_photo_review through the given
   * inflater and returns the binding for its root.
   */
  @NonNull
  @Deprecated
  public static ReviewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ReviewFragmentBinding>inflateInternal(inflater, R.layout.fragment_photo_review, root, attachToRoot, component);
  }

  @NonNull
  public static ReviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReviewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ReviewFragmentBinding>inflateInternal(inflater, R.layout.fragment_photo_review, null, false, component);
  }

  public static ReviewFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReviewFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from fragment_photo_review, the layout id passed to bind.
    return (ReviewFragmentBinding)bind(component, view, R.layout.fragment_photo_review);
  }
}
