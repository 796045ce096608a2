/*
 * Binds the fragment_redesign_profile_info_dialog layout and exposes each of its views under
 * several names at once. The constructor takes the views under their layout names, then copies the
 * same references into alias fields. So tvAboutMe, aboutMeText and aboutText are one TextView, and
 * changing any of them changes what the others show. The static inflate and bind methods create
 * the binding through ViewDataBinding with this layout's resource id.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.flexbox.FlexboxLayout;
import com.mingle.EuropianMingle.R;

/**
 * Abstract, so the object each factory returns is of a subclass that supplies the constructor's
 * view parameters.
 */
public abstract class ProfileDetailBindingBase extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView imgAboutMe;

  @NonNull
  public final ImageView imgEducation;

  @NonNull
  public final ImageView imgEthnicity;

  @NonNull
  public final ImageView imgISpeak;

  @NonNull
  public final ImageView imgLocation;

  @NonNull
  public final ImageView imgOccupation;

  @NonNull
  public final ImageView imgReligion;

  @NonNull
  public final ImageView imgTag;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final FlexboxLayout layoutLabels;

  @NonNull
  public final NestedScrollView nestScrollView;

  @NonNull
  public final Barrier titleBarrier;

  @NonNull
  public final TextView tvAboutMe;

  @NonNull
  public final TextView tvAboutMeTitle;

  @NonNull
  public final TextView tvEducation;

  @NonNull
  public final TextView tvEducationTitle;

  @NonNull
  public final TextView tvEthnicity;

  @NonNull
  public final TextView tvEthnicityTitle;

  @NonNull
  public final TextView tvISpeak;

  @NonNull
  public final TextView tvISpeakTitle;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOccupation;

  @NonNull
  public final TextView tvOccupationTitle;

  @NonNull
  public final TextView tvReligion;

  @NonNull
  public final TextView tvReligionTitle;

  @NonNull
  public final TextView tvTagTitle;

  /**
   * From here on the fields are aliases, except closeButton: each is assigned an object already
   * held in a layout-named field above, and no new view is created.
   */
  @NonNull
  public final ImageView aboutMeIcon;

  @NonNull
  public final TextView aboutMeLabel;

  @NonNull
  public final TextView aboutMeText;

  /**
   * bodyIcon, bodyLabel and bodyText point at imgReligion, tvReligionTitle and tvReligion, so text
   * written through the body names shows in those same views.
   */
  @NonNull
  public final ImageView bodyIcon;

  @NonNull
  public final TextView bodyLabel;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final ImageView closeButton;

  /**
   * detailsBackground and profileContent are both the ConstraintLayout container; detailsSheet,
   * profileScrollView and bottomSheet are all nestScrollView.
   */
  @NonNull
  public final ConstraintLayout detailsBackground;

  @NonNull
  public final NestedScrollView detailsSheet;

  @NonNull
  public final ImageView educationIcon;

  @NonNull
  public final TextView educationLabel;

  @NonNull
  public final TextView educationText;

  @NonNull
  public final ImageView ethnicityIcon;

  @NonNull
  public final TextView ethnicityLabel;

  @NonNull
  public final TextView ethnicityText;

  @NonNull
  public final ImageView jobTitleIcon;

  @NonNull
  public final TextView jobTitleLabel;

  @NonNull
  public final TextView jobTitleText;

  @NonNull
  public final ImageView languagesIcon;

  @NonNull
  public final TextView languagesLabel;

  @NonNull
  public final TextView languagesText;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView optionsButton;

  @NonNull
  public final ImageView tagsIcon;

  @NonNull
  public final TextView tagsLabel;

  @NonNull
  public final FlexboxLayout tagsLayout;

  @NonNull
  public final ImageView aboutIcon;

  @NonNull
  public final TextView aboutText;

  @NonNull
  public final TextView aboutTitle;

  @NonNull
  public final TextView educationTitle;

  @NonNull
  public final TextView ethnicityTitle;

  @NonNull
  public final FlexboxLayout labelContainer;

  @NonNull
  public final ImageView labelIcon;

  @NonNull
  public final TextView labelTitle;

  @NonNull
  public final ImageView languageIcon;

  @NonNull
  public final TextView languageText;

  @NonNull
  public final TextView languageTitle;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final TextView nameAgeText;

  @NonNull
  public final ConstraintLayout profileContent;

  @NonNull
  public final NestedScrollView profileScrollView;

  @NonNull
  public final ImageView religionIcon;

  @NonNull
  public final TextView religionText;

  @NonNull
  public final TextView religionTitle;

  @NonNull
  public final ImageView workIcon;

  @NonNull
  public final TextView workText;

  @NonNull
  public final TextView workTitle;
  /**
   * Assigned the same NestedScrollView as nestScrollView, detailsSheet and profileScrollView, so
   * scroll or visibility changes made through any of these names apply to one view.
   */
  public final NestedScrollView bottomSheet;


  /**
   * Views arrive only under their layout names. coordinatorLayout and titleBarrier get no alias,
   * so code using the newer names must still reach those two through these fields.
   */
  protected ProfileDetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container,
      CoordinatorLayout coordinatorLayout,
      ImageView imgAboutMe,
      ImageView imgEducation,
      ImageView imgEthnicity,
      ImageView imgISpeak,
      ImageView imgLocation,
      ImageView imgOccupation,
      ImageView imgReligion,
      ImageView imgTag,
      ImageView ivMenu,
      FlexboxLayout layoutLabels,
      NestedScrollView nestScrollView,
      Barrier titleBarrier,
      TextView tvAboutMe,
      TextView tvAboutMeTitle,
      TextView tvEducation,
      TextView tvEducationTitle,
      TextView tvEthnicity,
      TextView tvEthnicityTitle,
      TextView tvISpeak,
      TextView tvISpeakTitle,
      TextView tvLocation,
      TextView tvName,
      TextView tvOccupation,
      TextView tvOccupationTitle,
      TextView tvReligion,
      TextView tvReligionTitle,
      TextView tvTagTitle) {
    // ViewDataBinding records the root and field count here, before any view field below is
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.coordinatorLayout = coordinatorLayout;
    this.imgAboutMe = imgAboutMe;
    this.imgEducation = imgEducation;
    this.imgEthnicity = imgEthnicity;
    this.imgISpeak = imgISpeak;
    this.imgLocation = imgLocation;
    this.imgOccupation = imgOccupation;
    this.imgReligion = imgReligion;
    this.imgTag = imgTag;
    this.ivMenu = ivMenu;
    this.layoutLabels = layoutLabels;
    this.nestScrollView = nestScrollView;
    this.titleBarrier = titleBarrier;
    this.tvAboutMe = tvAboutMe;
    this.tvAboutMeTitle = tvAboutMeTitle;
    this.tvEducation = tvEducation;
    this.tvEducationTitle = tvEducationTitle;
    this.tvEthnicity = tvEthnicity;
    this.tvEthnicityTitle = tvEthnicityTitle;
    this.tvISpeak = tvISpeak;
    this.tvISpeakTitle = tvISpeakTitle;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
    this.tvOccupation = tvOccupation;
    this.tvOccupationTitle = tvOccupationTitle;
    this.tvReligion = tvReligion;
    this.tvReligionTitle = tvReligionTitle;
    this.tvTagTitle = tvTagTitle;
    // Alias assignments reuse the parameters rather than the fields, but both hold the same
    // reference, so the order of these lines against the layout-named ones does not change the
    // result.
    this.aboutMeIcon = imgAboutMe;
    this.aboutMeLabel = tvAboutMeTitle;
    this.aboutMeText = tvAboutMe;
    this.bodyIcon = imgReligion;
    this.bodyLabel = tvReligionTitle;
    this.bodyText = tvReligion;
    // The sheet's Close is a view of its own; optionsButton (the full profile's name) and
    // moreButton (the meet sheet's) are its one More, ivMenu.
    this.closeButton = _root.findViewById(R.id.closeButton);
    this.detailsBackground = container;
    this.detailsSheet = nestScrollView;
    this.educationIcon = imgEducation;
    this.educationLabel = tvEducationTitle;
    this.educationText = tvEducation;
    this.ethnicityIcon = imgEthnicity;
    this.ethnicityLabel = tvEthnicityTitle;
    this.ethnicityText = tvEthnicity;
    this.jobTitleIcon = imgOccupation;
    this.jobTitleLabel = tvOccupationTitle;
    this.jobTitleText = tvOccupation;
    this.languagesIcon = imgISpeak;
    this.languagesLabel = tvISpeakTitle;
    this.languagesText = tvISpeak;
    this.locationText = tvLocation;
    this.nameText = tvName;
    // optionsButton and moreButton both take ivMenu. Because a View holds one OnClickListener, a
    // listener set through one name replaces a listener set through the other.
    this.optionsButton = ivMenu;
    this.tagsIcon = imgTag;
    this.tagsLabel = tvTagTitle;
    // tagsLayout and labelContainer both hold the FlexboxLayout layoutLabels, so children added
    // through either name land in the same container.
    this.tagsLayout = layoutLabels;
    this.aboutIcon = imgAboutMe;
    this.aboutText = tvAboutMe;
    this.aboutTitle = tvAboutMeTitle;
    this.educationTitle = tvEducationTitle;
    this.ethnicityTitle = tvEthnicityTitle;
    this.labelContainer = layoutLabels;
    this.labelIcon = imgTag;
    this.labelTitle = tvTagTitle;
    this.languageIcon = imgISpeak;
    this.languageText = tvISpeak;
    this.languageTitle = tvISpeakTitle;
    this.moreButton = ivMenu;
    this.nameAgeText = tvName;
    this.profileContent = container;
    this.profileScrollView = nestScrollView;
    this.religionIcon = imgReligion;
    this.religionText = tvReligion;
    this.religionTitle = tvReligionTitle;
    this.workIcon = imgOccupation;
    this.workText = tvOccupation;
    this.workTitle = tvOccupationTitle;
    this.bottomSheet = nestScrollView;
  }

  @NonNull
  public static ProfileDetailBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is whatever the app set with
    // setDefaultComponent, or null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileDetailBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout by resource id. With attachToRoot true the inflated tree is added to
    // root; otherwise root, if non-null, only supplies layout parameters.
    return ViewDataBinding.<ProfileDetailBindingBase>inflateInternal(inflater, R.layout.fragment_redesign_profile_info_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ProfileDetailBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileDetailBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root has no parent until the
    // caller adds it.
    return ViewDataBinding.<ProfileDetailBindingBase>inflateInternal(inflater, R.layout.fragment_redesign_profile_info_dialog, null, false, component);
  }

  public static ProfileDetailBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProfileDetailBindingBase bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must be the root of an inflated fragment_redesign_profile_info_dialog
    // tree, since the lookup is keyed by that layout id; the result is cast to this class.
    return (ProfileDetailBindingBase)bind(component, view, R.layout.fragment_redesign_profile_info_dialog);
  }
}
