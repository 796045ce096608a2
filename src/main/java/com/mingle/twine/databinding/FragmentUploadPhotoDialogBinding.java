/*
 * Abstract binding for the upload-photo dialog layout. It keeps only the cancel and OK image
 * buttons, each also reachable through an alias holding the same object. The icon and the two
 * texts passed to the constructor are not stored. The inflate methods build it from
 * fragment_upload_photo_dialog.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mingle.EuropianMingle.R;

public abstract class FragmentUploadPhotoDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnCancel;

  @NonNull
  public final ImageButton btnOK;

  public final ImageButton cancelButton;

  /**
   * Same ImageButton as btnOK, so a click listener set through either name replaces the one set
   * through the other.
   */
  public final ImageButton confirmButton;

  protected FragmentUploadPhotoDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton btnCancel, ImageButton btnOK, ImageView imageIcon,
      TextView tvDialogAdditionalText, TextView tvDialogTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnOK = btnOK;
    this.cancelButton = btnCancel;
    this.confirmButton = btnOK;
  }

  /**
   * Delegates with DataBindingUtil's default component, which is null unless one was registered.
   */
  @NonNull
  public static FragmentUploadPhotoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUploadPhotoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentUploadPhotoDialogBinding>inflateInternal(inflater, R.layout.fragment_upload_photo_dialog, root, attachToRoot, component);
  }
}
