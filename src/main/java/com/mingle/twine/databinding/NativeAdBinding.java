/*
 * Base binding for a native ad card built on Appodeal's NativeAdView and NativeIconView. It keeps
 * the call-to-action button, icon, ad view, container, rating bar and two text views in public
 * fields for the ad-filling code to use.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.appodeal.ads.NativeAdView;
import com.appodeal.ads.NativeIconView;

public abstract class NativeAdBinding extends ViewDataBinding {

  public final Button button;
  public final NativeIconView iconView;
  public final NativeAdView nativeAdView;
  public final FrameLayout adContainer;
  public final RatingBar ratingBar;
  public final TextView titleText;
  public final TextView bodyText;

  /**
   * The CardView passed as rootLayout is not stored, and every other parameter is stored under its
   * own name.
   */
  protected NativeAdBinding(Object bindingComponent, View root, int localFieldCount, Button button, NativeIconView iconView, CardView rootLayout,
                            NativeAdView nativeAdView, FrameLayout adContainer, RatingBar ratingBar, TextView titleText, TextView bodyText) {
    super(bindingComponent, root, localFieldCount);

    this.button = button;
    this.iconView = iconView;
    this.nativeAdView = nativeAdView;
    this.adContainer = adContainer;
    this.ratingBar = ratingBar;
    this.titleText = titleText;
    this.bodyText = bodyText;
  }
}
