/*
 * Exposes the views of the dialog_say_hi_confirm layout: a circular avatar image, the txtName and
 * txtMessage text views, and the btnOk and btnCancel buttons. Instances come from the static
 * methods: inflate creates the views from the layout, and bind attaches to a view tree that
 * already exists. Overloads lacking a component fill in DataBindingUtil.getDefaultComponent().
 * They then delegate to the deprecated versions, which hand the layout id to ViewDataBinding.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import de.hdodenhof.circleimageview.CircleImageView;
import com.mingle.EuropianMingle.R;

public abstract class SayHiConfirmDialogBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView imgAvatar;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final Button btnCancel;

  /**
   * The two TextViews share a type, and so do the two Buttons, so argument order alone decides
   * which field gets which view.
   */
  protected SayHiConfirmDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView imgAvatar,
      TextView txtName,
      TextView txtMessage,
      Button btnOk,
      Button btnCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgAvatar = imgAvatar;
    this.txtName = txtName;
    this.txtMessage = txtMessage;
    this.btnOk = btnOk;
    this.btnCancel = btnCancel;
  }

  /**
   * When attachToRoot is true the new views are added to root. When it is false, root only
   * supplies layout parameters, and a null root supplies none.
   */
  @NonNull
  public static SayHiConfirmDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SayHiConfirmDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SayHiConfirmDialogBinding>inflateInternal(inflater, R.layout.dialog_say_hi_confirm, root, attachToRoot, component);
  }

  @NonNull
  public static SayHiConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SayHiConfirmDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SayHiConfirmDialogBinding>inflateInternal(inflater, R.layout.dialog_say_hi_confirm, null, false, component);
  }

  /**
   * The view should be the root of a dialog_say_hi_confirm tree, since the result is cast to this
   * class.
   */
  public static SayHiConfirmDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SayHiConfirmDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (SayHiConfirmDialogBinding)bind(component, view, R.layout.dialog_say_hi_confirm);
  }
}
