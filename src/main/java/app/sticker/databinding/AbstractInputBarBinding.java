/*
 * Exposes each view of the input bar layout as a final, non-null field, filled once by a subclass
 * constructor from already-located views. Two static inflate methods turn
 * GeneratedLayouts.layout_input_bar into a binding of this type. The three-argument form supplies
 * DataBindingUtil's default component and forwards to the four-argument form, so both go through
 * ViewDataBinding.inflateInternal. Subclasses decide which located view fills which parameter, so
 * the parameter order here is what they must match.
 */
package app.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import app.sticker.GeneratedLayouts;

import com.mingle.sticker.widget.StickerFrame;

public abstract class AbstractInputBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeGif;

  @NonNull
  public final EmojiAppCompatEditText etMessage;

  @NonNull
  public final StickerFrame frameStickerContent;

  @NonNull
  public final EmojiAppCompatEditText gifSearch;

  @NonNull
  public final ImageView iconGif;

  @NonNull
  public final FrameLayout inputGifGroup;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivEmojiToggle;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivRecordAudio;

  @NonNull
  public final ImageView ivSendMessage;

  @NonNull
  public final LinearLayout layoutButtonOptions;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerGif;

  @NonNull
  public final RelativeLayout rlInputBarIcons;

  @NonNull
  public final ConstraintLayout rootInputbar;

  @NonNull
  public final FrameLayout stickerPhotoFrame;

  @NonNull
  public final FrameLayout stickerVoiceFrame;

  /**
   * The View parameters are matched by position, not by name. A subclass that passes arguments in
   * another order puts the wrong view in a field, or fails with ClassCastException where it casts.
   */
  protected AbstractInputBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeGif, EmojiAppCompatEditText etMessage, StickerFrame frameStickerContent,
      EmojiAppCompatEditText gifSearch, ImageView iconGif, FrameLayout inputGifGroup,
      ImageView ivCamera, ImageView ivEmojiToggle, ImageView ivMore, ImageView ivRecordAudio,
      ImageView ivSendMessage, LinearLayout layoutButtonOptions, ProgressBar progressBar,
      RecyclerView recyclerGif, RelativeLayout rlInputBarIcons, ConstraintLayout rootInputbar,
      FrameLayout stickerPhotoFrame, FrameLayout stickerVoiceFrame, View viewLine,
      View viewLineBelow) {
    // Java requires the super call to come first. The field assignments after it then each run
    // once, which is how final fields must be set.
    super(_bindingComponent, _root, _localFieldCount);
    this.closeGif = closeGif;
    this.etMessage = etMessage;
    this.frameStickerContent = frameStickerContent;
    this.gifSearch = gifSearch;
    this.iconGif = iconGif;
    this.inputGifGroup = inputGifGroup;
    this.ivCamera = ivCamera;
    this.ivEmojiToggle = ivEmojiToggle;
    this.ivMore = ivMore;
    this.ivRecordAudio = ivRecordAudio;
    this.ivSendMessage = ivSendMessage;
    this.layoutButtonOptions = layoutButtonOptions;
    this.progressBar = progressBar;
    this.recyclerGif = recyclerGif;
    this.rlInputBarIcons = rlInputBarIcons;
    this.rootInputbar = rootInputbar;
    this.stickerPhotoFrame = stickerPhotoFrame;
    this.stickerVoiceFrame = stickerVoiceFrame;
  }

  /**
   * Uses DataBindingUtil.getDefaultComponent() as the component, so callers that have no component
   * of their own get the same result as the four-argument overload.
   */
  @NonNull
  public static AbstractInputBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AbstractInputBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates layout_input_bar and attaches it to root only when attachToRoot is true. The type
    // argument makes the returned binding typed as this class. root may be null, in which case
    // nothing is attached.
    return ViewDataBinding.<AbstractInputBarBinding>inflateInternal(inflater, GeneratedLayouts.layout_input_bar, root, attachToRoot, component);
  }
}
