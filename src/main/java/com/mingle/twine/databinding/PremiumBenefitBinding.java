/*
 * Base binding for the premium benefits screen. It exposes the close icon, the benefit ViewPager
 * with its page indicator, the subscription FlexboxLayout, the expired-state ConstraintLayout and
 * seven text views for callers to populate.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.flexbox.FlexboxLayout;
import com.rd.PageIndicatorView;

public abstract class PremiumBenefitBinding extends ViewDataBinding {

  public final ImageView iconClose;
  public final ConstraintLayout layoutExpired;
  public final FlexboxLayout layoutSubscriptionItems;
  public final TextView tvContact;
  public final TextView tvContinue;
  public final TextView tvExpire;
  public final TextView tvExpireContent;
  public final TextView tvNotice;
  public final TextView tvThankYou;
  public final ViewPager vpBenefit;
  public final PageIndicatorView vpIndicator;

  /**
   * llExpired and tvFeedbackDesc are received but not stored, so only their parent layouts or the
   * root view can reach them.
   */
  protected PremiumBenefitBinding(Object bindingComponent, View root, int localFieldCount, ImageView iconClose, ConstraintLayout layoutExpired,
                                  FlexboxLayout layoutSubscriptionItems, LinearLayout llExpired, TextView tvContact, TextView tvContinue, TextView tvExpire,
                                  TextView tvExpireContent, TextView tvFeedbackDesc, TextView tvNotice, TextView tvThankYou, ViewPager vpBenefit,
                                  PageIndicatorView vpIndicator) {
    super(bindingComponent, root, localFieldCount);

    this.iconClose = iconClose;
    this.layoutExpired = layoutExpired;
    this.layoutSubscriptionItems = layoutSubscriptionItems;
    this.tvContact = tvContact;
    this.tvContinue = tvContinue;
    this.tvExpire = tvExpire;
    this.tvExpireContent = tvExpireContent;
    this.tvNotice = tvNotice;
    this.tvThankYou = tvThankYou;
    this.vpBenefit = vpBenefit;
    this.vpIndicator = vpIndicator;
  }
}
