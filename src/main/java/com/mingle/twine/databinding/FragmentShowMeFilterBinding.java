/*
 * Binds a filter layout with gender, age and distance controls plus a location button and text,
 * passing eight child views to FragmentMeetFilterBinding in slot order 1 to 8. The root
 * LinearLayout is kept privately at slot 0. No expressions are bound, so executeBindings only
 * clears the dirty flag that invalidateAll sets.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public class FragmentShowMeFilterBinding extends FragmentMeetFilterBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.genderLayout, 1);
    sViewsWithIds.put(R.id.genderGroup, 2);
    sViewsWithIds.put(R.id.ageText, 3);
    sViewsWithIds.put(R.id.ageSeekBar, 4);
    sViewsWithIds.put(R.id.distanceText, 5);
    sViewsWithIds.put(R.id.distanceSeekBar, 6);
    sViewsWithIds.put(R.id.locationButton, 7);
    sViewsWithIds.put(R.id.locationText, 8);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public FragmentShowMeFilterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots hold the root plus eight IDs, and each ID's index must match its argument
    // position below. The segmented radio group, age range seek bar and distance seek bar view are
    // cast to their own classes, so the layout must use exactly those types at these IDs.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private FragmentShowMeFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (LinearLayout) bindings[1],
        (com.mingle.twine.views.customviews.SegmentedRadioGroup) bindings[2],
        (TextView) bindings[3],
        (com.mingle.twine.views.customviews.AgeRangeSeekBar) bindings[4],
        (TextView) bindings[5],
        (com.mingle.twine.views.customviews.DistanceSeekbarView) bindings[6],
        (LinearLayout) bindings[7],
        (TextView) bindings[8]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
