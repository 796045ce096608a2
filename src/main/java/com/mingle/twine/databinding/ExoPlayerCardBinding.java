/*
 * Abstract binding for a media player card layout. The constructor receives the card's full set of
 * views in layout order but keeps only the card view cardviewItem, under that name and under the
 * alias cardView. Any other view has to be reached through the root view, for example with
 * findViewById.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

public abstract class ExoPlayerCardBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardviewItem;

  public final CardView cardView;

  protected ExoPlayerCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier5, CardView cardviewItem, FrameLayout flItemRoot, ImageView imageThumbnail,
      ImageView imgArtwork, ImageView imgPlayerCover, ImageView imgPlayerPlay,
      ImageView imgPlayerPlayMini, ImageView imgPlayerPlayMiniPlus, ImageView imgPlayerPlayMiniSub,
      ConstraintLayout layoutInfo, CardView layoutPlayer, LottieAnimationView lottieDogGift,
      ImageView lottiePlayButton, LinearLayout lyPlayerBottom, FrameLayout lyPlayerDetail,
      View playerDot, ImageView stickerDot, TextView textDurationTime, TextView textPlayTime,
      TextView tvDotPlayer, TextView tvPlayerAudioTime, TextView tvTimeOfDot, CardView videoCard,
      SimpleExoPlayerView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardviewItem = cardviewItem;
    this.cardView = cardviewItem;
  }
}
