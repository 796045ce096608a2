/*
 * Declares final references to the thirty views of the profile-editing layout,
 * fragment_edit_profile, and the static ways to inflate or bind it. The views arrive only through
 * the protected positional constructor, which a subclass fills from its bindings array; the fields
 * do not change afterwards. Each overload without a component argument fetches the default
 * component and forwards to its deprecated twin. The twin calls into ViewDataBinding with the
 * layout id.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.flexbox.FlexboxLayout;
import com.mingle.EuropianMingle.R;

public abstract class FragmentEditProfileBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout itemName;

  /**
   * Typed as EditText, unlike TextView fields such as tvGender or tvReligion. Only the EditText
   * fields give callers the editable-text API without a cast.
   */
  @NonNull
  public final EditText etName;

  @NonNull
  public final TextView tvUsernameNotify;

  @NonNull
  public final LinearLayout itemAge;

  @NonNull
  public final EditText etAge;

  @NonNull
  public final TextView tvAgeNotify;

  /**
   * The only SwitchCompat among the fields, so it is the one checked-state control in this
   * binding.
   */
  @NonNull
  public final SwitchCompat swAge;

  @NonNull
  public final LinearLayout itemEmail;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final TextView tvEmailNotify;

  @NonNull
  public final LinearLayout itemGender;

  @NonNull
  public final TextView tvGender;

  /**
   * The only ImageView among the fields.
   */
  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final LinearLayout itemAboutYou;

  @NonNull
  public final EditText etAboutYou;

  @NonNull
  public final LinearLayout itemOccupation;

  @NonNull
  public final EditText etOccupation;

  @NonNull
  public final LinearLayout itemEducation;

  @NonNull
  public final EditText etEducation;

  @NonNull
  public final LinearLayout itemEthnicity;

  @NonNull
  public final TextView tvEthnicity;

  @NonNull
  public final LinearLayout itemISpeak;

  @NonNull
  public final TextView tvISpeak;

  @NonNull
  public final LinearLayout itemReligion;

  @NonNull
  public final TextView tvReligion;

  @NonNull
  public final LinearLayout itemTags;

  @NonNull
  public final TextView tvTag;

  /**
   * The last constructor parameter, and so the last slot a subclass has to supply.
   */
  @NonNull
  public final FlexboxLayout layoutSelectedList;

  /**
   * Parameters are positional and many share a type. Swapping two of them, say etOccupation and
   * etEducation, still compiles but points each field at the other's view. _localFieldCount is the
   * number of observable fields ViewDataBinding will track.
   */
  protected FragmentEditProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutContent,
      LinearLayout itemName,
      EditText etName,
      TextView tvUsernameNotify,
      LinearLayout itemAge,
      EditText etAge,
      TextView tvAgeNotify,
      SwitchCompat swAge,
      LinearLayout itemEmail,
      EditText etEmail,
      TextView tvEmailNotify,
      LinearLayout itemGender,
      TextView tvGender,
      ImageView ivLocation,
      TextView tvLocation,
      LinearLayout itemAboutYou,
      EditText etAboutYou,
      LinearLayout itemOccupation,
      EditText etOccupation,
      LinearLayout itemEducation,
      EditText etEducation,
      LinearLayout itemEthnicity,
      TextView tvEthnicity,
      LinearLayout itemISpeak,
      TextView tvISpeak,
      LinearLayout itemReligion,
      TextView tvReligion,
      LinearLayout itemTags,
      TextView tvTag,
      FlexboxLayout layoutSelectedList) {
    // The super call has to come first; the thirty stores that follow just copy each argument into
    // its final field.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutContent = layoutContent;
    this.itemName = itemName;
    this.etName = etName;
    this.tvUsernameNotify = tvUsernameNotify;
    this.itemAge = itemAge;
    this.etAge = etAge;
    this.tvAgeNotify = tvAgeNotify;
    this.swAge = swAge;
    this.itemEmail = itemEmail;
    this.etEmail = etEmail;
    this.tvEmailNotify = tvEmailNotify;
    this.itemGender = itemGender;
    this.tvGender = tvGender;
    this.ivLocation = ivLocation;
    this.tvLocation = tvLocation;
    this.itemAboutYou = itemAboutYou;
    this.etAboutYou = etAboutYou;
    this.itemOccupation = itemOccupation;
    this.etOccupation = etOccupation;
    this.itemEducation = itemEducation;
    this.etEducation = etEducation;
    this.itemEthnicity = itemEthnicity;
    this.tvEthnicity = tvEthnicity;
    this.itemISpeak = itemISpeak;
    this.tvISpeak = tvISpeak;
    this.itemReligion = itemReligion;
    this.tvReligion = tvReligion;
    this.itemTags = itemTags;
    this.tvTag = tvTag;
    this.layoutSelectedList = layoutSelectedList;
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fetches the default component and forwards to the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_edit_profile under root, attaching it only when attachToRoot is true, and
    // returns the binding the framework builds for that layout id.
    return ViewDataBinding.<FragmentEditProfileBinding>inflateInternal(inflater, R.layout.fragment_edit_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent and no attachment, so the caller must add the returned root to a
    // hierarchy.
    return ViewDataBinding.<FragmentEditProfileBinding>inflateInternal(inflater, R.layout.fragment_edit_profile, null, false, component);
  }

  public static FragmentEditProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEditProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from fragment_edit_profile and casts the result to this
    // abstract type.
    return (FragmentEditProfileBinding)bind(component, view, R.layout.fragment_edit_profile);
  }
}
