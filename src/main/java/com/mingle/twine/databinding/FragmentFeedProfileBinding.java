/*
 * Holds typed references to four views of the fragment_feed_profile layout, plus static factories
 * that either inflate that layout or attach to a view already inflated from it. Every factory ends
 * in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the layout id, and those calls
 * choose the concrete binding object. The protected constructor fills the fields once, and nothing
 * reassigns them. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads that take one.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public abstract class FragmentFeedProfileBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flipProfile;

  @NonNull
  public final LinearLayout profileContent;

  @NonNull
  public final TextView tvUserNameWithPadding;

  @NonNull
  public final ImageView imvOverflow;

  /**
   * Subclasses locate the four views first and pass them in; the first three arguments go
   * unchanged to the ViewDataBinding constructor.
   */
  protected FragmentFeedProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flipProfile,
      LinearLayout profileContent,
      TextView tvUserNameWithPadding,
      ImageView imvOverflow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flipProfile = flipProfile;
    this.profileContent = profileContent;
    this.tvUserNameWithPadding = tvUserNameWithPadding;
    this.imvOverflow = imvOverflow;
  }

  @NonNull
  public static FragmentFeedProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is null unless DataBindingUtil.setDefaultComponent was called, so most
    // callers pass null here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeedProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters for the inflated tree and the
    // tree is not added to it.
    return ViewDataBinding.<FragmentFeedProfileBinding>inflateInternal(inflater, R.layout.fragment_feed_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFeedProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeedProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root comes back detached and without layout parameters from a
    // parent.
    return ViewDataBinding.<FragmentFeedProfileBinding>inflateInternal(inflater, R.layout.fragment_feed_profile, null, false, component);
  }

  public static FragmentFeedProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFeedProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of fragment_feed_profile, because the layout id decides
    // which binding class is built.
    return (FragmentFeedProfileBinding)bind(component, view, R.layout.fragment_feed_profile);
  }
}
