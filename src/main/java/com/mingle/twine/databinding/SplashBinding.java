/*
 * Abstract binding for the splash layout. It keeps the logo image and a Lottie animation view,
 * each also reachable through an alias assigned the same object: logoImage for imageLogo and
 * splashAnimation for lottieSplashAnimDot.
 */
package com.mingle.twine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class SplashBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imageLogo;

  @NonNull
  public final LottieAnimationView lottieSplashAnimDot;

  public final AppCompatImageView logoImage;

  public final LottieAnimationView splashAnimation;

  protected SplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageLogo, LottieAnimationView lottieSplashAnimDot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageLogo = imageLogo;
    this.lottieSplashAnimDot = lottieSplashAnimDot;
    this.logoImage = imageLogo;
    this.splashAnimation = lottieSplashAnimDot;
  }
}
