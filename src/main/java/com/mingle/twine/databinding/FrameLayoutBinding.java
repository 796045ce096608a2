/*
 * Abstract binding for a layout whose only bound view is a FrameLayout, exposed as
 * containerMomment and set once by the subclass constructor.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FrameLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout containerMomment;

  protected FrameLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout containerMomment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerMomment = containerMomment;
  }
}
