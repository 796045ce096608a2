/*
 * Holds typed references to the views of the media preview layout. These are a photo image, a
 * thumbnail, a video player view with a play icon, a status row of icon, text and note, and
 * set-primary and delete buttons. As an abstract class it takes every view from a subclass through
 * its protected constructor, assigns each in order and has no binding logic of its own. The static
 * inflate and bind methods all resolve to R.layout.fragment_feed_media, so the layout name differs
 * from the class name.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.twine.views.scalableview.CustomExoPlayerView;
import com.mingle.EuropianMingle.R;

public abstract class FragmentMediaPreviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgPhoto;

  @NonNull
  public final ImageView imgThumbnail;

  @NonNull
  public final CustomExoPlayerView videoView;

  @NonNull
  public final ImageView imgPlay;

  @NonNull
  public final LinearLayout layoutStatus;

  @NonNull
  public final ImageView imgStatus;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtNote;

  @NonNull
  public final Button btnSetPrimary;

  @NonNull
  public final Button btnDelete;

  protected FragmentMediaPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgPhoto,
      ImageView imgThumbnail,
      CustomExoPlayerView videoView,
      ImageView imgPlay,
      LinearLayout layoutStatus,
      ImageView imgStatus,
      TextView txtStatus,
      TextView txtNote,
      Button btnSetPrimary,
      Button btnDelete) {
    // _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks; the
    // ten views after it must come in the declared order, because each is assigned to the field of
    // matching position and type.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgPhoto = imgPhoto;
    this.imgThumbnail = imgThumbnail;
    this.videoView = videoView;
    this.imgPlay = imgPlay;
    this.layoutStatus = layoutStatus;
    this.imgStatus = imgStatus;
    this.txtStatus = txtStatus;
    this.txtNote = txtNote;
    this.btnSetPrimary = btnSetPrimary;
    this.btnDelete = btnDelete;
  }

  @NonNull
  public static FragmentMediaPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMediaPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root; the overload without a parent passes
    // null and false, so nothing is attached.
    return ViewDataBinding.<FragmentMediaPreviewBinding>inflateInternal(inflater, R.layout.fragment_feed_media, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMediaPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMediaPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentMediaPreviewBinding>inflateInternal(inflater, R.layout.fragment_feed_media, null, false, component);
  }

  public static FragmentMediaPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMediaPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMediaPreviewBinding)bind(component, view, R.layout.fragment_feed_media);
  }
}
