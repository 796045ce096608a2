/*
 * Abstract binding for the layout fragment_ad_overlay_dialog, which exposes one text view,
 * countdownText. The static inflate and bind methods hand that layout id to the data binding
 * library, which picks the concrete subclass and calls this constructor with the mapped view. The
 * default-component overloads forward to the deprecated ones that take a component.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public abstract class AdCountdownBinding extends ViewDataBinding {
  /**
   * Set once by the constructor and final afterward, so it always refers to the view found at bind
   * time.
   */
  @NonNull
  public final TextView countdownText;

  /**
   * The local field count tells the superclass how many observable fields a subclass will track.
   */
  protected AdCountdownBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView countdownText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countdownText = countdownText;
  }

  @NonNull
  public static AdCountdownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component, so callers don't have to supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdCountdownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id here decides which binding is built, so it must stay in step with this class's
    // layout.
    return ViewDataBinding.<AdCountdownBinding>inflateInternal(inflater, R.layout.fragment_ad_overlay_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static AdCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdCountdownBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false returns a tree that is not yet attached to any parent.
    return ViewDataBinding.<AdCountdownBinding>inflateInternal(inflater, R.layout.fragment_ad_overlay_dialog, null, false, component);
  }

  public static AdCountdownBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdCountdownBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of an inflated fragment_ad_overlay_dialog
    // layout.
    return (AdCountdownBinding)bind(component, view, R.layout.fragment_ad_overlay_dialog);
  }
}
