/*
 * Base binding for a placeholder layout whose constructor discards the content frame and the
 * next-view reference, so no views are exposed.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class PlaceholderBinding extends ViewDataBinding {

  protected PlaceholderBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout layoutContent, View placeholerNext) {
    super(bindingComponent, root, localFieldCount);
  }
}
