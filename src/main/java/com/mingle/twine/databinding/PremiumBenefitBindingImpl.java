/*
 * Concrete premium-benefits binding. mapBindings collects the layout's views into a fourteen-slot
 * array using sViewsWithIds, and the private constructor casts each slot into the base-class
 * fields. The dirty-flag methods record whether a rebind is pending. Because nothing is bound by
 * expression, executeBindings only resets the flag.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.flexbox.FlexboxLayout;
import com.mingle.EuropianMingle.R;
import com.rd.PageIndicatorView;

public class PremiumBenefitBindingImpl extends PremiumBenefitBinding {
  // includes
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps thirteen view ids to slots 1 to 13. Slot 0 is the FrameLayout root, which mapBindings
   * finds by its layout tag.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.iconClose, 1);
    sViewsWithIds.put(R.id.vpBenefit, 2);
    sViewsWithIds.put(R.id.vpIndicator, 3);
    sViewsWithIds.put(R.id.layoutSubscriptionItems, 4);
    sViewsWithIds.put(R.id.layoutExpired, 5);
    sViewsWithIds.put(R.id.llExpired, 6);
    sViewsWithIds.put(R.id.tvExpireContent, 7);
    sViewsWithIds.put(R.id.tvExpire, 8);
    sViewsWithIds.put(R.id.tvThankYou, 9);
    sViewsWithIds.put(R.id.tvFeedbackDesc, 10);
    sViewsWithIds.put(R.id.tvContact, 11);
    sViewsWithIds.put(R.id.tvNotice, 12);
    sViewsWithIds.put(R.id.tvContinue, 13);
  }

  // content layout
  private final FrameLayout rootLayout;
  /**
   * All bits start set (-1L), so a rebind counts as pending until the first executeBindings.
   */
  private long mDirtyFlags = -1L;
  public PremiumBenefitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Fourteen slots: the root at 0 plus the thirteen id-mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  private PremiumBenefitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindingViews) {
    // Arguments are picked by slot, not in table order. The base constructor takes tvContact
    // before tvContinue, so bindingViews[11] (tvContact) and then bindingViews[13] (tvContinue)
    // are passed. llExpired (6) and tvFeedbackDesc (10) are passed too, although the base class
    // drops them.
    super(bindingComponent, root, 0, (ImageView) bindingViews[1], (ConstraintLayout) bindingViews[5], (FlexboxLayout) bindingViews[4],
        (LinearLayout) bindingViews[6], (TextView) bindingViews[11], (TextView) bindingViews[13], (TextView) bindingViews[8],
        (TextView) bindingViews[7], (TextView) bindingViews[10], (TextView) bindingViews[12], (TextView) bindingViews[9],
        (ViewPager) bindingViews[2], (PageIndicatorView) bindingViews[3]);
    rootLayout = (FrameLayout) bindingViews[0];
    rootLayout.setTag(null);

    setRootTag(root);
    // Schedules the first executeBindings so the dirty flag settles to 0.
    invalidateAll();
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so this never reports a change.
    return false;
  }
}
