/*
 * Abstract binding for the activity_redesign_profile layout, exposing each of its views under two
 * names. The constructor receives 20 views and stores them in the fields named after them. It then
 * points 16 more fields at those same objects, so for example likeButton and btnHeart are one
 * ImageView. rootLayout, pageIndicator, touchView and viewTestMode have no second name. Because
 * the pairs share instances, a change made through either name shows on the same view. The static
 * inflate and bind overloads load this layout through ViewDataBinding and cast the result.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.viewpager.widget.ViewPager;
import com.airbnb.lottie.LottieAnimationView;
import com.mingle.EuropianMingle.R;

public abstract class MeetCardBindingBase extends ViewDataBinding {
  @NonNull
  public final ImageView btnHeart;

  @NonNull
  public final ImageView btnHi;

  @NonNull
  public final ImageView btnMsg;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View handlerView;

  @NonNull
  public final ImageView imgInfo;

  @NonNull
  public final ImageView imgVerified;

  @NonNull
  public final LinearLayout layoutControls;

  @NonNull
  public final LinearLayout layoutNameAndAge;

  @NonNull
  public final View leftClickView;

  @NonNull
  public final LottieAnimationView lottieHiAnimation;

  @NonNull
  public final com.mingle.twine.views.customviews.MeetCardPageIndicator pageIndicator;

  @NonNull
  public final View rightClickView;

  @NonNull
  public final TextView textNameAndAge;

  @NonNull
  public final View touchView;

  @NonNull
  public final View viewHoverBottom;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final View viewTestMode;

  /**
   * The stubbed layout is inflated only on demand; until then, the proxy gives access to the
   * ViewStub rather than to the inflated view.
   */
  @NonNull
  public final ViewStubProxy vsProfileInfo;

  /**
   * From here on, each field is an alias holding the same object as one of the fields above; the
   * constructor assigns them all.
   */
  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final CardView contentLayout;

  @NonNull
  public final LinearLayout detailsArea;

  @NonNull
  public final ImageView detailsButton;

  @NonNull
  public final ViewStubProxy detailsStub;

  @NonNull
  public final LottieAnimationView likeAnimationView;

  @NonNull
  public final ImageView likeButton;

  @NonNull
  public final ViewPager mediaPager;

  @NonNull
  public final ImageView messageButton;

  /**
   * Typed View, not ImageView, because it refers to handlerView.
   */
  @NonNull
  public final View moreButton;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final View nextPageArea;

  @NonNull
  public final View previousPageArea;

  @NonNull
  public final View overlay;

  @NonNull
  public final ImageView sayHiButton;

  @NonNull
  public final ImageView verifiedBadge;

  /**
   * The 20 view parameters are positional. The alias assignments below read these parameters, so
   * reordering the parameters changes what both names point to.
   */
  protected MeetCardBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnHeart,
      ImageView btnHi,
      ImageView btnMsg,
      CardView cardView,
      ConstraintLayout rootLayout,
      View handlerView,
      ImageView imgInfo,
      ImageView imgVerified,
      LinearLayout layoutControls,
      LinearLayout layoutNameAndAge,
      View leftClickView,
      LottieAnimationView lottieHiAnimation,
      com.mingle.twine.views.customviews.MeetCardPageIndicator pageIndicator,
      View rightClickView,
      TextView textNameAndAge,
      View touchView,
      View viewHoverBottom,
      ViewPager viewPager,
      View viewTestMode,
      ViewStubProxy vsProfileInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnHeart = btnHeart;
    this.btnHi = btnHi;
    this.btnMsg = btnMsg;
    this.cardView = cardView;
    this.rootLayout = rootLayout;
    this.handlerView = handlerView;
    this.imgInfo = imgInfo;
    this.imgVerified = imgVerified;
    this.layoutControls = layoutControls;
    this.layoutNameAndAge = layoutNameAndAge;
    this.leftClickView = leftClickView;
    this.lottieHiAnimation = lottieHiAnimation;
    this.pageIndicator = pageIndicator;
    this.rightClickView = rightClickView;
    this.textNameAndAge = textNameAndAge;
    this.touchView = touchView;
    this.viewHoverBottom = viewHoverBottom;
    this.viewPager = viewPager;
    this.viewTestMode = viewTestMode;
    this.vsProfileInfo = vsProfileInfo;
    // The aliases take the same parameters as the primary fields; no new views are created, and
    // both names must be kept in step if either target changes.
    this.actionsLayout = layoutControls;
    this.contentLayout = cardView;
    this.detailsArea = layoutNameAndAge;
    this.detailsButton = imgInfo;
    this.detailsStub = vsProfileInfo;
    // This alias refers to lottieHiAnimation, the same LottieAnimationView.
    this.likeAnimationView = lottieHiAnimation;
    this.likeButton = btnHeart;
    this.mediaPager = viewPager;
    this.messageButton = btnMsg;
    // This alias refers to handlerView.
    this.moreButton = handlerView;
    this.nameText = textNameAndAge;
    // rightClickView serves as the next-page area and leftClickView as the previous-page area.
    this.nextPageArea = rightClickView;
    this.previousPageArea = leftClickView;
    this.overlay = viewHoverBottom;
    this.sayHiButton = btnHi;
    this.verifiedBadge = imgVerified;
  }

  @NonNull
  public static MeetCardBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default DataBindingComponent and defers to the overload that takes a component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MeetCardBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_redesign_profile into root, adding the view to root only when attachToRoot
    // is true.
    return ViewDataBinding.<MeetCardBindingBase>inflateInternal(inflater, R.layout.activity_redesign_profile, root, attachToRoot, component);
  }

  @NonNull
  public static MeetCardBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MeetCardBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root view itself.
    return ViewDataBinding.<MeetCardBindingBase>inflateInternal(inflater, R.layout.activity_redesign_profile, null, false, component);
  }

  /**
   * Wraps an existing activity_redesign_profile root view rather than inflating a new one.
   */
  public static MeetCardBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MeetCardBindingBase bind(@NonNull View view, @Nullable Object component) {
    return (MeetCardBindingBase)bind(component, view, R.layout.activity_redesign_profile);
  }
}
