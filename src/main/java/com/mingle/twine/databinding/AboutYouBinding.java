/*
 * Holds typed references to the five views of the dialog_require_about layout, so callers reach
 * the input field, the error text and the three buttons without looking up ids. The static inflate
 * methods create that layout through the data binding library, using the default component unless
 * one is passed. The bind methods wrap a view already inflated from it. The class is abstract, so
 * a concrete subclass finds the views and hands them to the protected constructor.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public abstract class AboutYouBinding extends ViewDataBinding {
  @NonNull
  public final EditText inputText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final Button laterButton;

  /**
   * The base constructor takes the component, the root and the local field count; each of the five
   * final fields is then set once per instance from its argument.
   */
  protected AboutYouBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText inputText,
      TextView errorText,
      Button submitButton,
      Button skipButton,
      Button laterButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputText = inputText;
    this.errorText = errorText;
    this.submitButton = submitButton;
    this.skipButton = skipButton;
    this.laterButton = laterButton;
  }

  @NonNull
  public static AboutYouBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in whatever component DataBindingUtil currently holds as its default and delegates to
    // the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AboutYouBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, LayoutInflater adds the new view to root; with false, root only
    // supplies layout parameters.
    return ViewDataBinding.<AboutYouBinding>inflateInternal(inflater, R.layout.dialog_require_about, root, attachToRoot, component);
  }

  @NonNull
  public static AboutYouBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AboutYouBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AboutYouBinding>inflateInternal(inflater, R.layout.dialog_require_about, null, false, component);
  }

  /**
   * The view should be the root of a dialog_require_about hierarchy, because the overload below
   * binds against that layout id and casts the result to this type.
   */
  public static AboutYouBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AboutYouBinding bind(@NonNull View view, @Nullable Object component) {
    return (AboutYouBinding)bind(component, view, R.layout.dialog_require_about);
  }
}
