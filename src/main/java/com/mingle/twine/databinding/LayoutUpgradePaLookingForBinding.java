/*
 * Abstract binding type for layout_upgrade_pa_looking_for_countries. It holds the close ImageView
 * and upgrade Button as public fields, which a subclass fills through the protected constructor.
 * The static inflate and bind helpers return this abstract type, so callers reach both views
 * without depending on the concrete class that the library builds.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public abstract class LayoutUpgradePaLookingForBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button btnUpgrade;

  /**
   * _localFieldCount is passed straight to ViewDataBinding. Zero means no observable fields are
   * tracked.
   */
  protected LayoutUpgradePaLookingForBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnClose,
      Button btnUpgrade) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnUpgrade = btnUpgrade;
  }

  @NonNull
  public static LayoutUpgradePaLookingForBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutUpgradePaLookingForBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Because this type is abstract, the result is a concrete subclass, chosen by the library's
    // mapping for layout_upgrade_pa_looking_for_countries.
    return ViewDataBinding.<LayoutUpgradePaLookingForBinding>inflateInternal(inflater, R.layout.layout_upgrade_pa_looking_for_countries, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutUpgradePaLookingForBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutUpgradePaLookingForBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutUpgradePaLookingForBinding>inflateInternal(inflater, R.layout.layout_upgrade_pa_looking_for_countries, null, false, component);
  }

  public static LayoutUpgradePaLookingForBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutUpgradePaLookingForBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view tree from the same layout rather than inflating one.
    return (LayoutUpgradePaLookingForBinding)bind(component, view, R.layout.layout_upgrade_pa_looking_for_countries);
  }
}
