/*
 * Binds the photo verification screen. inflate loads R.layout.fragment_verify_photo and casts the
 * result. The constructor stores the passed views under two sets of names and looks up one more
 * view by id on the root.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.mingle.EuropianMingle.R;

public abstract class VerifyPhotoBinding extends ViewDataBinding {

  public final Button button;
  public final RoundedImageView avatarImage;
  public final TextView titleText;
  public final TextView subtitleText;
  public final TextView tvTitle;
  public final RoundedImageView ivPhoto;
  public final Button btnVerify;
  public final TextView tvVerifyRejected;


  /**
   * The card, its content layout, the precautions layout and the expand and collapse texts are
   * received but not stored.
   */
  protected VerifyPhotoBinding(Object bindingComponent, View root, int localFieldCount, Button button, CardView cardView, RoundedImageView rivAvatarImage,
                               LinearLayout cardContent, LinearLayout llPrecautions, TextView tvPrecautionCollapse, TextView tvPrecautionExpand, TextView tvTitle,
                               TextView tvVerifyNow) {
    super(bindingComponent, root, localFieldCount);

    // button and btnVerify hold the same Button, avatarImage and ivPhoto the same image, and
    // titleText and tvTitle the same TextView.
    this.button = button;
    this.avatarImage = rivAvatarImage;
    this.titleText = tvTitle;
    this.subtitleText = tvVerifyNow;
    this.tvTitle = tvTitle;
    this.ivPhoto = rivAvatarImage;
    this.btnVerify = button;
    // findViewById returns null when the root has no view with this id, so callers must check
    // tvVerifyRejected before use.
    this.tvVerifyRejected = root.findViewById(R.id.tvVerifyRejected);
  }

  /**
   * Inflates using DataBindingUtil's default component.
   */
  public static VerifyPhotoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VerifyPhotoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
    // Throws ClassCastException if the layout does not yield a VerifyPhotoBinding.
    return (VerifyPhotoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_verify_photo, root, attachToRoot, component);
  }
}
