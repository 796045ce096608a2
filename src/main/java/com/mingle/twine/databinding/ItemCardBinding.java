/*
 * Base binding for a card item that exposes an image, the root ConstraintLayout and four text
 * views.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ItemCardBinding extends ViewDataBinding {

  public final ImageView imageView;
  public final ConstraintLayout rootLayout;
  public final TextView titleText;
  public final TextView subtitleText;
  public final TextView priceText;
  public final TextView dateText;

  protected ItemCardBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageView, ConstraintLayout rootLayout, LinearLayout uploadingCard,
                            TextView tvLabel, TextView uploadTitle, TextView uploadDesc, TextView uploadProgressText) {
    super(bindingComponent, root, localFieldCount);

    this.imageView = imageView;
    this.rootLayout = rootLayout;
    // The four text fields hold tvLabel, uploadTitle, uploadDesc and uploadProgressText in that
    // order. For example, priceText refers to the view passed as uploadDesc, so the field names do
    // not match the views they hold.
    this.titleText = tvLabel;
    this.subtitleText = uploadTitle;
    this.priceText = uploadDesc;
    this.dateText = uploadProgressText;
  }
}
