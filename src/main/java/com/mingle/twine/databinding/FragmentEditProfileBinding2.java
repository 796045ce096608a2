/*
 * Fills the profile-editing binding's thirty view fields from the inflated layout and binds no
 * expressions. The public constructor has mapBindings collect a 31-slot array by id. The private
 * constructor casts slots 1 to 30 to the types of the superclass constructor's parameters, in the
 * same order, then clears the root tag and invalidates. mDirtyFlags, under the instance lock, is
 * set by invalidateAll, read by hasPendingBindings and cleared by executeBindings.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.flexbox.FlexboxLayout;
import com.mingle.EuropianMingle.R;

public class FragmentEditProfileBinding2 extends FragmentEditProfileBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // The ids are listed in the same order as the superclass constructor's parameters, so slot n
    // feeds parameter n. For example, swAge is slot 8 and the eighth parameter.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layoutContent, 1);
    sViewsWithIds.put(R.id.itemName, 2);
    sViewsWithIds.put(R.id.etName, 3);
    sViewsWithIds.put(R.id.tvUsernameNotify, 4);
    sViewsWithIds.put(R.id.itemAge, 5);
    sViewsWithIds.put(R.id.etAge, 6);
    sViewsWithIds.put(R.id.tvAgeNotify, 7);
    sViewsWithIds.put(R.id.swAge, 8);
    sViewsWithIds.put(R.id.itemEmail, 9);
    sViewsWithIds.put(R.id.etEmail, 10);
    sViewsWithIds.put(R.id.tvEmailNotify, 11);
    sViewsWithIds.put(R.id.itemGender, 12);
    sViewsWithIds.put(R.id.tvGender, 13);
    sViewsWithIds.put(R.id.ivLocation, 14);
    sViewsWithIds.put(R.id.tvLocation, 15);
    sViewsWithIds.put(R.id.itemAboutYou, 16);
    sViewsWithIds.put(R.id.etAboutYou, 17);
    sViewsWithIds.put(R.id.itemOccupation, 18);
    sViewsWithIds.put(R.id.etOccupation, 19);
    sViewsWithIds.put(R.id.itemEducation, 20);
    sViewsWithIds.put(R.id.etEducation, 21);
    sViewsWithIds.put(R.id.itemEthnicity, 22);
    sViewsWithIds.put(R.id.tvEthnicity, 23);
    sViewsWithIds.put(R.id.itemISpeak, 24);
    sViewsWithIds.put(R.id.tvISpeak, 25);
    sViewsWithIds.put(R.id.itemReligion, 26);
    sViewsWithIds.put(R.id.tvReligion, 27);
    sViewsWithIds.put(R.id.itemTags, 28);
    sViewsWithIds.put(R.id.tvTag, 29);
    sViewsWithIds.put(R.id.layoutSelectedList, 30);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Starts all-ones, then invalidateAll in the constructor narrows it to 0x1.
   */
  private long mDirtyFlags = -1L;

  public FragmentEditProfileBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 31 is the thirty mapped ids plus the root in slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
  }

  private FragmentEditProfileBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts must match the real widgets. A layoutSelectedList that is not a FlexboxLayout, for
    // example, throws ClassCastException during construction.
    super(bindingComponent, root, 0,
        (LinearLayout) bindings[1],
        (LinearLayout) bindings[2],
        (EditText) bindings[3],
        (TextView) bindings[4],
        (LinearLayout) bindings[5],
        (EditText) bindings[6],
        (TextView) bindings[7],
        (SwitchCompat) bindings[8],
        (LinearLayout) bindings[9],
        (EditText) bindings[10],
        (TextView) bindings[11],
        (LinearLayout) bindings[12],
        (TextView) bindings[13],
        (ImageView) bindings[14],
        (TextView) bindings[15],
        (LinearLayout) bindings[16],
        (EditText) bindings[17],
        (LinearLayout) bindings[18],
        (EditText) bindings[19],
        (LinearLayout) bindings[20],
        (EditText) bindings[21],
        (LinearLayout) bindings[22],
        (TextView) bindings[23],
        (LinearLayout) bindings[24],
        (TextView) bindings[25],
        (LinearLayout) bindings[26],
        (TextView) bindings[27],
        (LinearLayout) bindings[28],
        (TextView) bindings[29],
        (FlexboxLayout) bindings[30]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the root's layout tag once mapping is done, then setRootTag stores this binding on
    // the root for lookup.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // Schedules a pending rebind; it updates no view, because executeBindings only clears the
    // flags.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True from construction until the scheduled rebind clears the flags to 0.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false: there is no observable variable whose change should trigger a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Nothing to evaluate, so clearing the flags is the whole rebind.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
