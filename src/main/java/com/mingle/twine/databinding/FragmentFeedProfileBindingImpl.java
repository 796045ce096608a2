/*
 * Concrete binding for fragment_feed_profile. It finds the root and four views with ids, hands the
 * four to the parent constructor and keeps the root itself. No variables are bound, so mDirtyFlags
 * only records whether a rebind has been asked for since the last executeBindings pass.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mingle.EuropianMingle.R;

public class FragmentFeedProfileBindingImpl extends FragmentFeedProfileBinding {
  // includes
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Slot 0 is the root FrameLayout. Ids fill slots 1 to 4.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Each slot number is the array index where mapBindings stores that view, and it must match
    // the casts in the private constructor.
    sViewsWithIds.put(R.id.flip_profile, 1);
    sViewsWithIds.put(R.id.profile_content, 2);
    sViewsWithIds.put(R.id.tv_user_name_with_padding, 3);
    sViewsWithIds.put(R.id.imv_overflow, 4);
  }

  // content layout
  private final FrameLayout mboundView0;
  /**
   * -1 marks every bit dirty until the invalidateAll call in the constructor narrows it to 1.
   */
  private long mDirtyFlags = -1L;

  public FragmentFeedProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Five slots: the root at 0, then the four ids mapped above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentFeedProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindingViews) {
    super(bindingComponent, root, 0, (FrameLayout) bindingViews[1], (LinearLayout) bindingViews[2],
        (TextView) bindingViews[3], (ImageView) bindingViews[4]);
    mboundView0 = (FrameLayout) bindingViews[0];
    // The root's tag is cleared once its slot is filled, and setRootTag then records this binding
    // on the root view.
    mboundView0.setTag(null);
    setRootTag(root);
    // Queues the first pass, which for this layout only resets the flags; hasPendingBindings stays
    // true until it runs.
    invalidateAll();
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

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no change ever marks this binding dirty.
    return false;
  }
}
