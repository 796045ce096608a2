/*
 * Binds fragment_cs_bad_feedback and exposes a positive button and a negative button. The class is
 * abstract, so callers get it through inflate or bind: inflate creates the views from the layout,
 * and bind adopts views that already exist. The overloads without a component forward the default
 * component to the deprecated forms, which pass the layout id to ViewDataBinding.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public abstract class UnhappyFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final Button positiveButton;

  @NonNull
  public final Button negativeButton;

  /**
   * Both parameters are Buttons, so only the argument order keeps positiveButton and
   * negativeButton from being swapped.
   */
  protected UnhappyFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button positiveButton,
      Button negativeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
  }

  /**
   * Uses root for layout parameters and adds the inflated view to it only when attachToRoot is
   * true.
   */
  @NonNull
  public static UnhappyFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnhappyFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UnhappyFeedbackBinding>inflateInternal(inflater, R.layout.fragment_cs_bad_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static UnhappyFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnhappyFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<UnhappyFeedbackBinding>inflateInternal(inflater, R.layout.fragment_cs_bad_feedback, null, false, component);
  }

  /**
   * Adopts an existing fragment_cs_bad_feedback view; a view from another layout does not fit the
   * cast to this class.
   */
  public static UnhappyFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UnhappyFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    return (UnhappyFeedbackBinding)bind(component, view, R.layout.fragment_cs_bad_feedback);
  }
}
