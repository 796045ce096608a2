/*
 * Abstract binding for a square grid item layout: a clickable square container, a tick image, the
 * photo, a play icon and a play overlay. Each view is kept under its layout name and again under
 * an alias that holds the same object. The inflate methods build it from view_profile_item.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.views.customviews.SquareImageView;
import com.mingle.twine.views.customviews.SquareLayout;

public abstract class ViewProfileItemBinding extends ViewDataBinding {
  @NonNull
  public final SquareLayout clickContainer;

  @NonNull
  public final ImageView imageTick;

  @NonNull
  public final SquareImageView imgPhotoAvatar;

  @NonNull
  public final ImageView imgPlayTransparent;

  @NonNull
  public final SquareImageView imgPlayTransparentLayout;

  /** The same views under the names the media grid (MediaAdapter) reads them by. */
  @NonNull
  public final SquareImageView mediaImage;

  /**
   * videoIcon is the square overlay imgPlayTransparentLayout, not the ImageView
   * imgPlayTransparent, which is selectedIcon below.
   */
  @NonNull
  public final SquareImageView videoIcon;

  /**
   * Same SquareLayout as clickContainer, so touch handling set through foregroundView applies to
   * clickContainer.
   */
  @NonNull
  public final SquareLayout foregroundView;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final ImageView selectedIcon;

  protected ViewProfileItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SquareLayout clickContainer, ImageView imageTick, SquareImageView imgPhotoAvatar,
      ImageView imgPlayTransparent, SquareImageView imgPlayTransparentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clickContainer = clickContainer;
    this.imageTick = imageTick;
    this.imgPhotoAvatar = imgPhotoAvatar;
    this.imgPlayTransparent = imgPlayTransparent;
    this.imgPlayTransparentLayout = imgPlayTransparentLayout;
    this.mediaImage = imgPhotoAvatar;
    this.videoIcon = imgPlayTransparentLayout;
    this.foregroundView = clickContainer;
    this.statusIcon = imageTick;
    this.selectedIcon = imgPlayTransparent;
  }

  /**
   * Uses DataBindingUtil's default component, which is null unless one was registered.
   */
  @NonNull
  public static ViewProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.view_profile_item. For a list cell, pass the parent with attachToRoot false,
   * so the parent supplies layout parameters without the view being added to it.
   */
  @NonNull
  @Deprecated
  public static ViewProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewProfileItemBinding>inflateInternal(inflater, R.layout.view_profile_item, root, attachToRoot, component);
  }
}
