/*
 * Exposes the typed views of the show-me filter layout. These are a gender section with a
 * segmented radio group, age text with a range seek bar, distance text with a seek bar, and a
 * location button with its text. Being abstract, it takes all eight views from a subclass through
 * the protected constructor and stores them unchanged. The inflate and bind methods use
 * R.layout.fragment_show_me_filter and differ only in the parent, attach flag and component they
 * pass to ViewDataBinding.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public abstract class FragmentMeetFilterBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout genderLayout;

  /**
   * Declared with the fully qualified names of the app's custom views instead of imports, and
   * stored exactly as passed in.
   */
  @NonNull
  public final com.mingle.twine.views.customviews.SegmentedRadioGroup genderGroup;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final com.mingle.twine.views.customviews.AgeRangeSeekBar ageSeekBar;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final com.mingle.twine.views.customviews.DistanceSeekbarView distanceSeekBar;

  @NonNull
  public final LinearLayout locationButton;

  @NonNull
  public final TextView locationText;

  protected FragmentMeetFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout genderLayout,
      com.mingle.twine.views.customviews.SegmentedRadioGroup genderGroup,
      TextView ageText,
      com.mingle.twine.views.customviews.AgeRangeSeekBar ageSeekBar,
      TextView distanceText,
      com.mingle.twine.views.customviews.DistanceSeekbarView distanceSeekBar,
      LinearLayout locationButton,
      TextView locationText) {
    // The base class receives the observable field count first; the eight view parameters are then
    // stored in the same order as the fields are declared.
    super(_bindingComponent, _root, _localFieldCount);
    this.genderLayout = genderLayout;
    this.genderGroup = genderGroup;
    this.ageText = ageText;
    this.ageSeekBar = ageSeekBar;
    this.distanceText = distanceText;
    this.distanceSeekBar = distanceSeekBar;
    this.locationButton = locationButton;
    this.locationText = locationText;
  }

  @NonNull
  public static FragmentMeetFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMeetFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMeetFilterBinding>inflateInternal(inflater, R.layout.fragment_show_me_filter, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMeetFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMeetFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the root element's layout params are not applied and the view
    // is not attached anywhere.
    return ViewDataBinding.<FragmentMeetFilterBinding>inflateInternal(inflater, R.layout.fragment_show_me_filter, null, false, component);
  }

  public static FragmentMeetFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMeetFilterBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMeetFilterBinding)bind(component, view, R.layout.fragment_show_me_filter);
  }
}
