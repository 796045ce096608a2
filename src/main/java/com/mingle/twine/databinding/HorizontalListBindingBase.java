/*
 * Abstract binding type for the fragment_feed_muti_media layout. It holds a more-action button, a
 * Guideline, a ViewPager for the horizontal content, the tvMuti text and a plain View named
 * viewTestMode. A subclass constructor supplies all five views once, and they stay final. The
 * static inflate overloads load that layout with or without a parent, and bind attaches to an
 * already inflated view; each returns what the data binding library creates for the layout, cast
 * to this type.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.mingle.EuropianMingle.R;

public abstract class HorizontalListBindingBase extends ViewDataBinding {
  @NonNull
  public final ImageView btnMoreAction;

  @NonNull
  public final Guideline horizontalGuide;

  @NonNull
  public final ViewPager lstHorizontalContent;

  @NonNull
  public final TextView tvMuti;

  @NonNull
  public final View viewTestMode;

  /**
   * Stores the views exactly as given. _localFieldCount goes to ViewDataBinding as the number of
   * observed fields the subclass tracks.
   */
  protected HorizontalListBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnMoreAction,
      Guideline horizontalGuide,
      ViewPager lstHorizontalContent,
      TextView tvMuti,
      View viewTestMode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMoreAction = btnMoreAction;
    this.horizontalGuide = horizontalGuide;
    this.lstHorizontalContent = lstHorizontalContent;
    this.tvMuti = tvMuti;
    this.viewTestMode = viewTestMode;
  }

  @NonNull
  public static HorizontalListBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HorizontalListBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HorizontalListBindingBase>inflateInternal(inflater, R.layout.fragment_feed_muti_media, root, attachToRoot, component);
  }

  @NonNull
  public static HorizontalListBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HorizontalListBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<HorizontalListBindingBase>inflateInternal(inflater, R.layout.fragment_feed_muti_media, null, false, component);
  }

  public static HorizontalListBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HorizontalListBindingBase bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of a fragment_feed_muti_media layout. The cast fails if the
    // library returns a binding of another type.
    return (HorizontalListBindingBase)bind(component, view, R.layout.fragment_feed_muti_media);
  }
}
