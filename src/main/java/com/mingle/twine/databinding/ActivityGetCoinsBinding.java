/*
 * Declares typed view handles for the get-coins screen: a toolbar, coin-count and countdown texts,
 * a loading bar and a free-coin section. It also holds four named row groups (premium, review,
 * invite, video), each with a primary card and button and a secondary card and button, plus a
 * product container. The class is abstract: a subclass constructor looks the views up and passes
 * them in, and this constructor only stores them. The static inflate and bind methods load or wrap
 * R.layout.activity_get_coins and cast the result to this type, so callers depend only on these
 * fields.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

/**
 * Every field is final and set once in the constructor, so the set of views cannot change after
 * construction.
 */
public abstract class ActivityGetCoinsBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView coinCountText;

  @NonNull
  public final TextView countdownText;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final LinearLayout freeCoinLayout;

  @NonNull
  public final TextView freeCoinTitle;

  /**
   * Each row group follows the same pattern: a LinearLayout row, a CardView with its Button, then
   * a secondary CardView with its Button.
   */
  @NonNull
  public final LinearLayout premiumRow;

  @NonNull
  public final CardView premiumCard;

  @NonNull
  public final Button premiumButton;

  @NonNull
  public final CardView premiumSecondaryCard;

  @NonNull
  public final Button premiumSecondaryButton;

  @NonNull
  public final LinearLayout reviewRow;

  @NonNull
  public final CardView reviewCard;

  @NonNull
  public final Button reviewButton;

  @NonNull
  public final CardView reviewSecondaryCard;

  @NonNull
  public final Button reviewSecondaryButton;

  @NonNull
  public final LinearLayout inviteRow;

  @NonNull
  public final CardView inviteCard;

  @NonNull
  public final Button inviteButton;

  @NonNull
  public final CardView inviteSecondaryCard;

  @NonNull
  public final Button inviteSecondaryButton;

  @NonNull
  public final LinearLayout videoRow;

  @NonNull
  public final CardView videoCard;

  @NonNull
  public final Button videoButton;

  @NonNull
  public final CardView videoSecondaryCard;

  @NonNull
  public final Button videoSecondaryButton;

  @NonNull
  public final LinearLayout productContainer;

  /**
   * Parameters arrive in field order. Many neighbours share a type, such as coinCountText and
   * countdownText (both TextView) or premiumCard and premiumSecondaryCard (both CardView). A
   * caller that swaps them still compiles and binds the wrong views with no error.
   */
  protected ActivityGetCoinsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar,
      TextView coinCountText,
      TextView countdownText,
      ProgressBar loadingView,
      LinearLayout freeCoinLayout,
      TextView freeCoinTitle,
      LinearLayout premiumRow,
      CardView premiumCard,
      Button premiumButton,
      CardView premiumSecondaryCard,
      Button premiumSecondaryButton,
      LinearLayout reviewRow,
      CardView reviewCard,
      Button reviewButton,
      CardView reviewSecondaryCard,
      Button reviewSecondaryButton,
      LinearLayout inviteRow,
      CardView inviteCard,
      Button inviteButton,
      CardView inviteSecondaryCard,
      Button inviteSecondaryButton,
      LinearLayout videoRow,
      CardView videoCard,
      Button videoButton,
      CardView videoSecondaryCard,
      Button videoSecondaryButton,
      LinearLayout productContainer) {
    // _localFieldCount sizes the base class's observer slots; ActivityGetCoinsBinding2 passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.coinCountText = coinCountText;
    this.countdownText = countdownText;
    this.loadingView = loadingView;
    this.freeCoinLayout = freeCoinLayout;
    this.freeCoinTitle = freeCoinTitle;
    this.premiumRow = premiumRow;
    this.premiumCard = premiumCard;
    this.premiumButton = premiumButton;
    this.premiumSecondaryCard = premiumSecondaryCard;
    this.premiumSecondaryButton = premiumSecondaryButton;
    this.reviewRow = reviewRow;
    this.reviewCard = reviewCard;
    this.reviewButton = reviewButton;
    this.reviewSecondaryCard = reviewSecondaryCard;
    this.reviewSecondaryButton = reviewSecondaryButton;
    this.inviteRow = inviteRow;
    this.inviteCard = inviteCard;
    this.inviteButton = inviteButton;
    this.inviteSecondaryCard = inviteSecondaryCard;
    this.inviteSecondaryButton = inviteSecondaryButton;
    this.videoRow = videoRow;
    this.videoCard = videoCard;
    this.videoButton = videoButton;
    this.videoSecondaryCard = videoSecondaryCard;
    this.videoSecondaryButton = videoSecondaryButton;
    this.productContainer = productContainer;
  }

  @NonNull
  public static ActivityGetCoinsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGetCoinsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through the data-binding utility and returns the binding
    // created for it, cast to this abstract type; the concrete class depends on the layout, not on
    // this call.
    return ViewDataBinding.<ActivityGetCoinsBinding>inflateInternal(inflater, R.layout.activity_get_coins, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGetCoinsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root receives no layout params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGetCoinsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityGetCoinsBinding>inflateInternal(inflater, R.layout.activity_get_coins, null, false, component);
  }

  public static ActivityGetCoinsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGetCoinsBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from activity_get_coins.
    return (ActivityGetCoinsBinding)bind(component, view, R.layout.activity_get_coins);
  }
}
