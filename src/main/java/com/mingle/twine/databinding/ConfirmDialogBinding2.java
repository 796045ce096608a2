/*
 * Abstract binding for dialog_multi_say_hi, exposing a say-hi button, an image and title and
 * description texts. The constructor takes four views and stores them in final fields, and the
 * static inflate and bind methods resolve the concrete subclass through the library from the
 * layout id.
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

public abstract class ConfirmDialogBinding2 extends ViewDataBinding {
  /**
   * The dialog's main action button, passed first to the constructor.
   */
  @NonNull
  public final Button buttonSayHi;

  /**
   * The image shown in the dialog.
   */
  @NonNull
  public final ImageView multiHiImage;

  /**
   * The description text set by callers.
   */
  @NonNull
  public final TextView tvDescription;

  /**
   * The title text set by callers.
   */
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final Button closeButton;

  protected ConfirmDialogBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonSayHi,
      ImageView multiHiImage,
      TextView tvDescription,
      TextView tvTitle) {
    // Forwards the component, root and local field count to the superclass before the fields are
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonSayHi = buttonSayHi;
    this.multiHiImage = multiHiImage;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.closeButton = buttonSayHi;
  }

  @NonNull
  public static ConfirmDialogBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConfirmDialogBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates dialog_multi_say_hi and attaches it only when a parent is given and attachToRoot is
    // true.
    return ViewDataBinding.<ConfirmDialogBinding2>inflateInternal(inflater, R.layout.dialog_multi_say_hi, root, attachToRoot, component);
  }

  @NonNull
  public static ConfirmDialogBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConfirmDialogBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and false return an unattached tree for a dialog to adopt.
    return ViewDataBinding.<ConfirmDialogBinding2>inflateInternal(inflater, R.layout.dialog_multi_say_hi, null, false, component);
  }

  public static ConfirmDialogBinding2 bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConfirmDialogBinding2 bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of an inflated dialog_multi_say_hi layout.
    return (ConfirmDialogBinding2)bind(component, view, R.layout.dialog_multi_say_hi);
  }
}
