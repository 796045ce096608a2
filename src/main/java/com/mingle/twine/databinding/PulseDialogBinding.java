/*
 * Binds the layout_meet_new_tutorial layout and holds three plain View references, rippleOne to
 * rippleThree, set once in the constructor. The static inflate and bind methods create or attach
 * the binding through ViewDataBinding with that layout's id.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public abstract class PulseDialogBinding extends ViewDataBinding {
  /**
   * The ripples are typed as View, so only View methods such as animate, setAlpha or setScaleX are
   * reachable on them without a cast.
   */
  @NonNull
  public final View rippleOne;

  @NonNull
  public final View rippleTwo;

  @NonNull
  public final View rippleThree;

  protected PulseDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View rippleOne,
      View rippleTwo,
      View rippleThree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rippleOne = rippleOne;
    this.rippleTwo = rippleTwo;
    this.rippleThree = rippleThree;
  }

  @NonNull
  public static PulseDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes DataBindingUtil's default component on to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PulseDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PulseDialogBinding>inflateInternal(inflater, R.layout.layout_meet_new_tutorial, root, attachToRoot, component);
  }

  @NonNull
  public static PulseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PulseDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and attachToRoot false mean the returned root stays detached until the caller
    // adds it.
    return ViewDataBinding.<PulseDialogBinding>inflateInternal(inflater, R.layout.layout_meet_new_tutorial, null, false, component);
  }

  public static PulseDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PulseDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for a view that must be the root of an inflated
    // layout_meet_new_tutorial tree.
    return (PulseDialogBinding)bind(component, view, R.layout.layout_meet_new_tutorial);
  }
}
