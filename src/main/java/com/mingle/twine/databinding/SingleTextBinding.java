/*
 * Abstract binding for a layout with a single TextView, exposed as labelTextView and again as the
 * aliases textView and modeText. All three hold the same object.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView labelTextView;

  public final TextView textView;

  public final TextView modeText;

  protected SingleTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView labelTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelTextView = labelTextView;
    this.textView = labelTextView;
    this.modeText = labelTextView;
  }
}
