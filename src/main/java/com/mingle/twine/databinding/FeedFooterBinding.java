/*
 * Exposes the progress bar of the feed footer view, inflated from or bound to
 * R.layout.view_feed_footer. The inflate overloads build a new tree and bind wraps one already
 * inflated. The component-free overloads pass DataBindingUtil.getDefaultComponent().
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public abstract class FeedFooterBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Keeps the progress bar a subclass hands over; _localFieldCount sizes ViewDataBinding's
   * observer table.
   */
  protected FeedFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
  }

  @NonNull
  public static FeedFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only provides layout parameters and the footer stays
    // unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FeedFooterBinding>inflateInternal(inflater, R.layout.view_feed_footer, root, attachToRoot, component);
  }

  @NonNull
  public static FeedFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the footer's root layout_ attributes are not applied until it is
    // added somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FeedFooterBinding>inflateInternal(inflater, R.layout.view_feed_footer, null, false, component);
  }

  /**
   * The view must be the root of view_feed_footer.
   */
  public static FeedFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FeedFooterBinding bind(@NonNull View view, @Nullable Object component) {
    return (FeedFooterBinding)bind(component, view, R.layout.view_feed_footer);
  }
}
