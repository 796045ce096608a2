/*
 * Binds fragment_video_review and exposes seven views: a CustomExoPlayerView, a thumbnail image, a
 * play icon, a back image, an auto-delete row with its icon, and a done button. The class is
 * abstract, so callers reach it through inflate or bind. The overloads that omit the component
 * supply DataBindingUtil's default one and delegate to the deprecated versions. Those versions
 * give the layout id to ViewDataBinding.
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
import com.mingle.twine.views.scalableview.CustomExoPlayerView;
import com.mingle.EuropianMingle.R;

public abstract class VideoPreviewBinding extends ViewDataBinding {
  @NonNull
  public final CustomExoPlayerView videoView;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView backButton;

  /**
   * Typed as a LinearLayout although named a button, so only View and ViewGroup methods are
   * available on it.
   */
  @NonNull
  public final LinearLayout autoDeleteButton;

  @NonNull
  public final ImageView autoDeleteIcon;

  @NonNull
  public final Button doneButton;

  /**
   * thumbnailImage, playIcon, backButton and autoDeleteIcon are all ImageViews, so only their
   * order in the call maps each view to its field.
   */
  protected VideoPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomExoPlayerView videoView,
      ImageView thumbnailImage,
      ImageView playIcon,
      ImageView backButton,
      LinearLayout autoDeleteButton,
      ImageView autoDeleteIcon,
      Button doneButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoView = videoView;
    this.thumbnailImage = thumbnailImage;
    this.playIcon = playIcon;
    this.backButton = backButton;
    this.autoDeleteButton = autoDeleteButton;
    this.autoDeleteIcon = autoDeleteIcon;
    this.doneButton = doneButton;
  }

  /**
   * Inflates the layout under root when attachToRoot is true; otherwise root only lends layout
   * parameters.
   */
  @NonNull
  public static VideoPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VideoPreviewBinding>inflateInternal(inflater, R.layout.fragment_video_review, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the preview root stays detached until it is added somewhere.
   */
  @NonNull
  public static VideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<VideoPreviewBinding>inflateInternal(inflater, R.layout.fragment_video_review, null, false, component);
  }

  public static VideoPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an existing fragment_video_review tree; the cast requires a view from that layout.
   */
  @Deprecated
  public static VideoPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (VideoPreviewBinding)bind(component, view, R.layout.fragment_video_review);
  }
}
