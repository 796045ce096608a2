/*
 * Exposes the image, message text and close button of the unlock-success dialog. inflate builds
 * that view tree and bind wraps one already inflated. All three layout lookups point at
 * R.layout.fragment_unlock_success rather than a dialog-named layout, so renaming the layout means
 * changing all three together. The overloads without a component defer to
 * DataBindingUtil.getDefaultComponent().
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public abstract class DialogUnlockSuccessBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button closeButton;

  /**
   * Stores the three views exactly as a subclass passes them. _localFieldCount sizes
   * ViewDataBinding's table of observed-field listeners.
   */
  protected DialogUnlockSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image,
      TextView messageText,
      Button closeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.messageText = messageText;
    this.closeButton = closeButton;
  }

  @NonNull
  public static DialogUnlockSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root still supplies layout parameters for the new view but does not
    // receive it as a child.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUnlockSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which binding the data-binding mapper builds; the type argument only
    // fixes the static return type.
    return ViewDataBinding.<DialogUnlockSuccessBinding>inflateInternal(inflater, R.layout.fragment_unlock_success, root, attachToRoot, component);
  }

  @NonNull
  public static DialogUnlockSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is detached and has no parent-supplied layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUnlockSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogUnlockSuccessBinding>inflateInternal(inflater, R.layout.fragment_unlock_success, null, false, component);
  }

  /**
   * The view must be the root of a fragment_unlock_success layout.
   */
  public static DialogUnlockSuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogUnlockSuccessBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogUnlockSuccessBinding)bind(component, view, R.layout.fragment_unlock_success);
  }
}
