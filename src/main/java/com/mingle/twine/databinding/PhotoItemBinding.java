/*
 * Abstract binding for the view_facebook_photo_item layout. It exposes a photo ImageView and a
 * selected-overlay View, plus one nullable Photo variable. The protected mPhoto field holds that
 * variable, and getPhoto reads it. setPhoto is left abstract, so a subclass supplies how the value
 * is stored and applied. The static inflate and bind overloads load this layout through
 * ViewDataBinding and cast the result.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public abstract class PhotoItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final View selectedOverlay;

  /**
   * Stores the two views that the caller supplies, after the base class records the component,
   * root and local field count.
   */
  protected PhotoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView photoImage,
      View selectedOverlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photoImage = photoImage;
    this.selectedOverlay = selectedOverlay;
  }

  /**
   * Null until something assigns it; getPhoto returns it as is.
   */
  @Nullable
  protected com.mingle.twine.utils.facebook.model.Photo mPhoto;

  /**
   * Abstract, so each concrete binding decides how a new Photo, including null, reaches mPhoto and
   * the views.
   */
  public abstract void setPhoto(@Nullable com.mingle.twine.utils.facebook.model.Photo photo);

  @Nullable
  public com.mingle.twine.utils.facebook.model.Photo getPhoto() {
    return mPhoto;
  }

  @NonNull
  public static PhotoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default DataBindingComponent and defers to the overload that takes a component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PhotoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates view_facebook_photo_item into root, adding the view only when attachToRoot is true.
    return ViewDataBinding.<PhotoItemBinding>inflateInternal(inflater, R.layout.view_facebook_photo_item, root, attachToRoot, component);
  }

  @NonNull
  public static PhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PhotoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PhotoItemBinding>inflateInternal(inflater, R.layout.view_facebook_photo_item, null, false, component);
  }

  /**
   * The view passed in must be the root of a view_facebook_photo_item layout.
   */
  public static PhotoItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PhotoItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (PhotoItemBinding)bind(component, view, R.layout.view_facebook_photo_item);
  }
}
