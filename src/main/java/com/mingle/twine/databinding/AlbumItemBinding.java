/*
 * Abstract binding for one album item row in view_facebook_album_item, exposing its image and name
 * views. It also declares an album variable: subclasses implement setAlbum, and getAlbum reads the
 * protected field mAlbum. The static inflate and bind methods pass the layout id to the library,
 * which builds the concrete subclass through this constructor.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public abstract class AlbumItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView albumImage;

  @NonNull
  public final TextView albumName;

  /**
   * The views are passed in already mapped, and the local field count is forwarded for the
   * superclass's observation bookkeeping.
   */
  protected AlbumItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView albumImage,
      TextView albumName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumImage = albumImage;
    this.albumName = albumName;
  }

  @Nullable
  protected com.mingle.twine.utils.facebook.model.Album mAlbum;

  /**
   * Each concrete subclass decides how the album reaches the views and whether mAlbum is updated.
   */
  public abstract void setAlbum(@Nullable com.mingle.twine.utils.facebook.model.Album album);

  @Nullable
  public com.mingle.twine.utils.facebook.model.Album getAlbum() {
    // Returns whatever mAlbum currently holds, which may be null.
    return mAlbum;
  }

  @NonNull
  public static AlbumItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlbumItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates view_facebook_album_item, and attaches it only when attachToRoot is true and root
    // is non-null.
    return ViewDataBinding.<AlbumItemBinding>inflateInternal(inflater, R.layout.view_facebook_album_item, root, attachToRoot, component);
  }

  @NonNull
  public static AlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlbumItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Returns a detached tree because the parent is null and attachToRoot is false.
    return ViewDataBinding.<AlbumItemBinding>inflateInternal(inflater, R.layout.view_facebook_album_item, null, false, component);
  }

  public static AlbumItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AlbumItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root of an inflated view_facebook_album_item layout.
    return (AlbumItemBinding)bind(component, view, R.layout.view_facebook_album_item);
  }
}
