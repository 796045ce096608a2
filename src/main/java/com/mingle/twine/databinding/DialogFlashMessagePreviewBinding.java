/*
 * Abstract binding for the flash-message preview dialog layout. It keeps nine views from the
 * inflated layout, each under two public names: the layout-derived field and an alias that the
 * constructor assigns the very same object. Either name can be used, and a change made to a view
 * through one name is seen through the other. The static inflate methods inflate the
 * dialog_flash_message_preview layout through the data binding runtime and return the generated
 * subclass instance as this type.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.mingle.EuropianMingle.R;
import com.mingle.global.widgets.StreamingMediaAllowOnePlayer;
import com.mingle.twine.views.scalableview.CustomExoPlayerView;

public abstract class DialogFlashMessagePreviewBinding extends ViewDataBinding {
  @NonNull
  public final StreamingMediaAllowOnePlayer flashMediaPlayer;

  @NonNull
  public final CustomExoPlayerView flashPlayerView;

  @NonNull
  public final ImageView imageViewFlashMessage;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final ImageView mapImage;

  @NonNull
  public final EmojiAppCompatTextView messageText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final FrameLayout previewMessageFrame;

  @NonNull
  public final ImageView typePreviewImage;
  // The preview dialog's names for the same views, by layout id: primaryImage ivClose, captionText
  // text_message, secondaryImage photo_message, mediaPlayer audio_message, messageFrame
  // video_message, iconImage video_thumbnail, loadingBar pb_loading, titleText
  // tv_downloading_progress, playerView exoPlayerView.
  public final ImageView primaryImage;
  public final EmojiAppCompatTextView captionText;
  public final ImageView secondaryImage;
  public final StreamingMediaAllowOnePlayer mediaPlayer;
  public final FrameLayout messageFrame;
  public final ImageView iconImage;
  public final ProgressBar loadingBar;
  public final TextView titleText;
  public final CustomExoPlayerView playerView;


  protected DialogFlashMessagePreviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, StreamingMediaAllowOnePlayer flashMediaPlayer,
      CustomExoPlayerView flashPlayerView, ImageView imageViewFlashMessage,
      ProgressBar loadingProgress, ImageView mapImage, EmojiAppCompatTextView messageText,
      TextView nameText, FrameLayout previewMessageFrame, ImageView typePreviewImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flashMediaPlayer = flashMediaPlayer;
    this.flashPlayerView = flashPlayerView;
    this.imageViewFlashMessage = imageViewFlashMessage;
    this.loadingProgress = loadingProgress;
    this.mapImage = mapImage;
    this.messageText = messageText;
    this.nameText = nameText;
    this.previewMessageFrame = previewMessageFrame;
    this.typePreviewImage = typePreviewImage;
    // Each alias is set from the same parameter as its layout-named field. For example,
    // primaryImage and imageViewFlashMessage both receive imageViewFlashMessage, so the two
    // compare equal with ==.
    this.primaryImage = imageViewFlashMessage;
    this.captionText = messageText;
    this.secondaryImage = mapImage;
    this.mediaPlayer = flashMediaPlayer;
    this.messageFrame = previewMessageFrame;
    this.iconImage = typePreviewImage;
    this.loadingBar = loadingProgress;
    this.titleText = nameText;
    this.playerView = flashPlayerView;
  }

  /**
   * Inflates with the component registered through DataBindingUtil.setDefaultComponent, which is
   * null when none was set.
   */
  @NonNull
  public static DialogFlashMessagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the preview layout. With attachToRoot true the new view is added to root; otherwise
   * root only supplies layout parameters. The returned binding's getRoot gives the inflated view.
   */
  @NonNull
  @Deprecated
  public static DialogFlashMessagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogFlashMessagePreviewBinding>inflateInternal(inflater, R.layout.dialog_flash_message_preview, root, attachToRoot, component);
  }
}
