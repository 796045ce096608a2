/*
 * Abstract binding for view_plus_benefit_item, exposing an icon view, a title text and a
 * description text. It declares no variables, so callers set content through these view fields
 * directly. The concrete binding comes from the inflate or bind methods, which pass the layout id
 * to the library, and the library calls this constructor with the mapped views.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public abstract class BenefitItemBinding extends ViewDataBinding {
  /**
   * The icon image, assigned once at construction.
   */
  @NonNull
  public final ImageView ivIcon;

  /**
   * The title text, assigned once at construction.
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * The description text, assigned once at construction.
   */
  @NonNull
  public final TextView tvDescription;

  /**
   * The views arrive already mapped, in the order icon, title, description, and are stored without
   * checks.
   */
  protected BenefitItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon,
      TextView tvTitle,
      TextView tvDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
  }

  @NonNull
  public static BenefitItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BenefitItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id passed here must match this class for the library to return the right
    // subclass.
    return ViewDataBinding.<BenefitItemBinding>inflateInternal(inflater, R.layout.view_plus_benefit_item, root, attachToRoot, component);
  }

  @NonNull
  public static BenefitItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BenefitItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and false give a detached view tree.
    return ViewDataBinding.<BenefitItemBinding>inflateInternal(inflater, R.layout.view_plus_benefit_item, null, false, component);
  }

  public static BenefitItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BenefitItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of an inflated view_plus_benefit_item layout.
    return (BenefitItemBinding)bind(component, view, R.layout.view_plus_benefit_item);
  }
}
