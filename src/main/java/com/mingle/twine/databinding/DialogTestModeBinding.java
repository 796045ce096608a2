/*
 * Exposes the close image and content text of the test-mode dialog and the ways to create it. The
 * inflate overloads build a fresh view tree from R.layout.dialog_test_mode, while bind wraps a
 * view already inflated from that layout. The class is abstract, so callers obtain an instance
 * only through these factories, which return whatever binding the data-binding mapper produces for
 * that layout id, typed as this class.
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

public abstract class DialogTestModeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView tvContent;

  /**
   * Only stores the views a subclass passes in. _localFieldCount goes to ViewDataBinding, which
   * sizes its table of observed-field listeners with it.
   */
  protected DialogTestModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnClose,
      TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.tvContent = tvContent;
  }

  @NonNull
  public static DialogTestModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Falls back to the app-wide default component, which stays null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTestModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new tree is added to root; root may be null only when
    // attachToRoot is false.
    return ViewDataBinding.<DialogTestModeBinding>inflateInternal(inflater, R.layout.dialog_test_mode, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTestModeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root element's layout_ attributes are dropped and the view comes back
    // unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTestModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogTestModeBinding>inflateInternal(inflater, R.layout.dialog_test_mode, null, false, component);
  }

  /**
   * The view passed in has to be the root of dialog_test_mode for the mapper to build this
   * binding.
   */
  public static DialogTestModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTestModeBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogTestModeBinding)bind(component, view, R.layout.dialog_test_mode);
  }
}
