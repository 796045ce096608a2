/*
 * Exposes the positive and negative buttons of a second feedback prompt, laid out in
 * R.layout.fragment_cs_happy_feedback. It has the same shape as FeedbackDialogBinding but a
 * different layout and field names. inflate builds the tree, bind wraps an existing one, and the
 * overloads without a component pass DataBindingUtil.getDefaultComponent().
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

public abstract class FeedbackDialogBinding2 extends ViewDataBinding {
  @NonNull
  public final Button btnPositive;

  @NonNull
  public final Button btnNegative;

  /**
   * The two Button parameters can be swapped without a compile error, which would reverse
   * btnPositive and btnNegative.
   */
  protected FeedbackDialogBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnPositive,
      Button btnNegative) {
    // _localFieldCount sizes ViewDataBinding's observer table.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPositive = btnPositive;
    this.btnNegative = btnNegative;
  }

  @NonNull
  public static FeedbackDialogBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root supplies layout parameters only.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedbackDialogBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FeedbackDialogBinding2>inflateInternal(inflater, R.layout.fragment_cs_happy_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static FeedbackDialogBinding2 inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is detached and its root layout_ attributes are dropped.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedbackDialogBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FeedbackDialogBinding2>inflateInternal(inflater, R.layout.fragment_cs_happy_feedback, null, false, component);
  }

  /**
   * The view must be the root of fragment_cs_happy_feedback; a view from fragment_cs_feedback
   * belongs to the other class.
   */
  public static FeedbackDialogBinding2 bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FeedbackDialogBinding2 bind(@NonNull View view, @Nullable Object component) {
    return (FeedbackDialogBinding2)bind(component, view, R.layout.fragment_cs_happy_feedback);
  }
}
