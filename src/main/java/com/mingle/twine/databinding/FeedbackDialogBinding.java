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

/**
 * Exposes the good and bad buttons of the feedback prompt laid out in
 * R.layout.fragment_cs_feedback. inflate creates that tree, bind wraps an existing one, and the
 * overloads without a component pass DataBindingUtil.getDefaultComponent(). The class is abstract,
 * so instances come only through these factories.
 */
public abstract class FeedbackDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button goodButton;

  @NonNull
  public final Button badButton;

  /**
   * Both parameters are Buttons, so swapping the arguments compiles but points goodButton at the
   * bad one.
   */
  protected FeedbackDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button goodButton,
      Button badButton) {
    // _localFieldCount sizes ViewDataBinding's table of observed-field listeners.
    super(_bindingComponent, _root, _localFieldCount);
    this.goodButton = goodButton;
    this.badButton = badButton;
  }

  @NonNull
  public static FeedbackDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot decides whether root receives the new view or only lends layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedbackDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FeedbackDialogBinding>inflateInternal(inflater, R.layout.fragment_cs_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static FeedbackDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is detached and its root layout_ attributes are
    // ignored.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedbackDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FeedbackDialogBinding>inflateInternal(inflater, R.layout.fragment_cs_feedback, null, false, component);
  }

  /**
   * The view must be the root of fragment_cs_feedback.
   */
  public static FeedbackDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FeedbackDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (FeedbackDialogBinding)bind(component, view, R.layout.fragment_cs_feedback);
  }
}
