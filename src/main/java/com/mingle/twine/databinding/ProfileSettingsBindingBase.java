/*
 * Binds the fragment_me layout, holding its views as final fields named by their layout ids. These
 * include icon and arrow ImageViews, item rows, two SwitchCompat toggles, many TextViews, and a
 * scroll view and view pager of project view types. The constructor hands the binding component,
 * root and observable field count to ViewDataBinding, then stores each view once. The static
 * inflate methods create the view tree and binding together, while bind attaches a binding to a
 * tree that is already inflated. The deprecated overloads take an explicit component; the others
 * pass DataBindingUtil's default.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.twine.views.customviews.ClickableViewPager;
import com.mingle.twine.views.customviews.LockableScrollView;
import com.mingle.EuropianMingle.R;

/**
 * Abstract, so the instance each factory returns is of a subclass, which supplies the views to the
 * constructor.
 */
public abstract class ProfileSettingsBindingBase extends ViewDataBinding {
  @NonNull
  public final ImageView imgAccountSettingsArrow;

  @NonNull
  public final ImageView imgAccountSettingsIcon;

  @NonNull
  public final ImageView imgArrowLuckySpin;

  @NonNull
  public final ImageView imgArrowPA;

  @NonNull
  public final ImageView imgArrowPeopleILiked;

  @NonNull
  public final ImageView imgCamera;

  @NonNull
  public final ImageView imgEarnArrow;

  @NonNull
  public final ImageView imgEarnIcon;

  @NonNull
  public final ImageView imgEditProfileArrow;

  @NonNull
  public final ImageView imgEditProfileIcon;

  @NonNull
  public final ImageView imgLuckySpinIcon;

  @NonNull
  public final ImageView imgPeopleILikedIcon;

  @NonNull
  public final ImageView imgPlusIcon;

  @NonNull
  public final ImageView imgThumbnail;

  @NonNull
  public final ImageView imgVerified;

  /**
   * The item fields are rows typed as ConstraintLayout, except itemVerifyPhoto, which is a
   * CardView. Code that treats every row as one type must allow for that.
   */
  @NonNull
  public final ConstraintLayout itemAccountSettings;

  @NonNull
  public final ConstraintLayout itemEarnCoins;

  @NonNull
  public final ConstraintLayout itemEditProfile;

  @NonNull
  public final ConstraintLayout itemLimitMessage;

  @NonNull
  public final ConstraintLayout itemLuckySpin;

  @NonNull
  public final ConstraintLayout itemPeopleILiked;

  @NonNull
  public final ConstraintLayout itemPlusAccount;

  @NonNull
  public final ConstraintLayout itemPublicProfile;

  @NonNull
  public final CardView itemVerifyPhoto;

  @NonNull
  public final ConstraintLayout layoutImageProfile;

  @NonNull
  public final LinearLayout layoutProfileMiddleOptions;

  @NonNull
  public final LinearLayout layoutProfileTopOptions;

  /**
   * lineEditProfile and linePlusAccount are typed only as View, so only View methods such as
   * setVisibility are available through them without a cast.
   */
  @NonNull
  public final View lineEditProfile;

  @NonNull
  public final View linePlusAccount;

  @NonNull
  public final ConstraintLayout llMeRoot;

  /**
   * Typed as the project's LockableScrollView, so that type's own methods are callable here
   * without a cast.
   */
  @NonNull
  public final LockableScrollView scrollView;

  /**
   * A Guideline is a ConstraintLayout helper that positions other views and draws nothing; it is
   * held here like any other view.
   */
  @NonNull
  public final Guideline midHeightGuideline;

  /**
   * Both toggles are SwitchCompat, so checked state is read and set with isChecked and setChecked.
   * A listener set through setOnCheckedChangeListener also fires when setChecked changes the state
   * from code.
   */
  @NonNull
  public final SwitchCompat swLimitMessage;

  @NonNull
  public final SwitchCompat swPublicProfile;

  @NonNull
  public final TextView tvAppUrl;

  @NonNull
  public final TextView tvAskVerifyTitle;

  @NonNull
  public final TextView tvEarnBadge;

  @NonNull
  public final TextView tvLimitMessage;

  @NonNull
  public final TextView tvLimitMessageDesc;

  @NonNull
  public final TextView tvLuckySpin;

  @NonNull
  public final TextView tvLuckySpinBadge;

  /**
   * tvPA, tvPADiscounted and tvPAExpired are separate TextViews, so each is filled, shown or
   * hidden on its own.
   */
  @NonNull
  public final TextView tvPA;

  @NonNull
  public final TextView tvPADiscounted;

  @NonNull
  public final TextView tvPAExpired;

  @NonNull
  public final TextView tvPeopleILiked;

  @NonNull
  public final TextView tvProfileAge;

  @NonNull
  public final TextView tvProfileAgeLocation;

  @NonNull
  public final TextView tvProfileName;

  @NonNull
  public final TextView tvPublicProfile;

  @NonNull
  public final TextView tvPublicProfileDescription;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvVersionCode;

  @NonNull
  public final TextView tvVersionName;

  /**
   * Typed as the project's ClickableViewPager, so its own methods are reachable without a cast.
   */
  @NonNull
  public final ClickableViewPager vpProfile;

  /**
   * The parameter order matches the field order above. Callers passing views by position must keep
   * that order, because many adjacent parameters share a type and a swap compiles without error.
   */
  protected ProfileSettingsBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgAccountSettingsArrow,
      ImageView imgAccountSettingsIcon,
      ImageView imgArrowLuckySpin,
      ImageView imgArrowPA,
      ImageView imgArrowPeopleILiked,
      ImageView imgCamera,
      ImageView imgEarnArrow,
      ImageView imgEarnIcon,
      ImageView imgEditProfileArrow,
      ImageView imgEditProfileIcon,
      ImageView imgLuckySpinIcon,
      ImageView imgPeopleILikedIcon,
      ImageView imgPlusIcon,
      ImageView imgThumbnail,
      ImageView imgVerified,
      ConstraintLayout itemAccountSettings,
      ConstraintLayout itemEarnCoins,
      ConstraintLayout itemEditProfile,
      ConstraintLayout itemLimitMessage,
      ConstraintLayout itemLuckySpin,
      ConstraintLayout itemPeopleILiked,
      ConstraintLayout itemPlusAccount,
      ConstraintLayout itemPublicProfile,
      CardView itemVerifyPhoto,
      ConstraintLayout layoutImageProfile,
      LinearLayout layoutProfileMiddleOptions,
      LinearLayout layoutProfileTopOptions,
      View lineEditProfile,
      View linePlusAccount,
      ConstraintLayout llMeRoot,
      LockableScrollView scrollView,
      Guideline midHeightGuideline,
      SwitchCompat swLimitMessage,
      SwitchCompat swPublicProfile,
      TextView tvAppUrl,
      TextView tvAskVerifyTitle,
      TextView tvEarnBadge,
      TextView tvLimitMessage,
      TextView tvLimitMessageDesc,
      TextView tvLuckySpin,
      TextView tvLuckySpinBadge,
      TextView tvPA,
      TextView tvPADiscounted,
      TextView tvPAExpired,
      TextView tvPeopleILiked,
      TextView tvProfileAge,
      TextView tvProfileAgeLocation,
      TextView tvProfileName,
      TextView tvPublicProfile,
      TextView tvPublicProfileDescription,
      TextView tvTotal,
      TextView tvVersionCode,
      TextView tvVersionName,
      ClickableViewPager vpProfile) {
    // ViewDataBinding records the root and field count here, before the view fields below are set.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgAccountSettingsArrow = imgAccountSettingsArrow;
    this.imgAccountSettingsIcon = imgAccountSettingsIcon;
    this.imgArrowLuckySpin = imgArrowLuckySpin;
    this.imgArrowPA = imgArrowPA;
    this.imgArrowPeopleILiked = imgArrowPeopleILiked;
    this.imgCamera = imgCamera;
    this.imgEarnArrow = imgEarnArrow;
    this.imgEarnIcon = imgEarnIcon;
    this.imgEditProfileArrow = imgEditProfileArrow;
    this.imgEditProfileIcon = imgEditProfileIcon;
    this.imgLuckySpinIcon = imgLuckySpinIcon;
    this.imgPeopleILikedIcon = imgPeopleILikedIcon;
    this.imgPlusIcon = imgPlusIcon;
    this.imgThumbnail = imgThumbnail;
    this.imgVerified = imgVerified;
    this.itemAccountSettings = itemAccountSettings;
    this.itemEarnCoins = itemEarnCoins;
    this.itemEditProfile = itemEditProfile;
    this.itemLimitMessage = itemLimitMessage;
    this.itemLuckySpin = itemLuckySpin;
    this.itemPeopleILiked = itemPeopleILiked;
    this.itemPlusAccount = itemPlusAccount;
    this.itemPublicProfile = itemPublicProfile;
    this.itemVerifyPhoto = itemVerifyPhoto;
    this.layoutImageProfile = layoutImageProfile;
    this.layoutProfileMiddleOptions = layoutProfileMiddleOptions;
    this.layoutProfileTopOptions = layoutProfileTopOptions;
    this.lineEditProfile = lineEditProfile;
    this.linePlusAccount = linePlusAccount;
    this.llMeRoot = llMeRoot;
    this.scrollView = scrollView;
    this.midHeightGuideline = midHeightGuideline;
    this.swLimitMessage = swLimitMessage;
    this.swPublicProfile = swPublicProfile;
    this.tvAppUrl = tvAppUrl;
    this.tvAskVerifyTitle = tvAskVerifyTitle;
    this.tvEarnBadge = tvEarnBadge;
    this.tvLimitMessage = tvLimitMessage;
    this.tvLimitMessageDesc = tvLimitMessageDesc;
    this.tvLuckySpin = tvLuckySpin;
    this.tvLuckySpinBadge = tvLuckySpinBadge;
    this.tvPA = tvPA;
    this.tvPADiscounted = tvPADiscounted;
    this.tvPAExpired = tvPAExpired;
    this.tvPeopleILiked = tvPeopleILiked;
    this.tvProfileAge = tvProfileAge;
    this.tvProfileAgeLocation = tvProfileAgeLocation;
    this.tvProfileName = tvProfileName;
    this.tvPublicProfile = tvPublicProfile;
    this.tvPublicProfileDescription = tvPublicProfileDescription;
    this.tvTotal = tvTotal;
    this.tvVersionCode = tvVersionCode;
    this.tvVersionName = tvVersionName;
    this.vpProfile = vpProfile;
  }

  @NonNull
  public static ProfileSettingsBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileSettingsBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_me by resource id. attachToRoot true adds the tree to root; false uses
    // root only for layout parameters when root is non-null.
    return ViewDataBinding.<ProfileSettingsBindingBase>inflateInternal(inflater, R.layout.fragment_me, root, attachToRoot, component);
  }

  @NonNull
  public static ProfileSettingsBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileSettingsBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root that the caller must add to a
    // container.
    return ViewDataBinding.<ProfileSettingsBindingBase>inflateInternal(inflater, R.layout.fragment_me, null, false, component);
  }

  public static ProfileSettingsBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProfileSettingsBindingBase bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding created for the view under fragment_me; the view passed in is expected to
    // be that layout's inflated root.
    return (ProfileSettingsBindingBase)bind(component, view, R.layout.fragment_me);
  }
}
