/*
 * Wires the account-settings layout to sixteen view references and binds no expressions. The
 * public constructor has mapBindings walk the inflated tree into a 17-slot array. The private
 * constructor casts each slot to its widget type and hands the views to the superclass in slot
 * order. The only state is mDirtyFlags, guarded by the instance lock: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public class FragmentAccountSettingsBinding extends AccountSettingsBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, so the
    // ids take slots 1 to 16 and mapBindings needs 17 entries.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.container, 1);
    sViewsWithIds.put(R.id.changePassword, 2);
    sViewsWithIds.put(R.id.changePasswordText, 3);
    sViewsWithIds.put(R.id.resetPassword, 4);
    sViewsWithIds.put(R.id.verifyAccount, 5);
    sViewsWithIds.put(R.id.pushNotification, 6);
    sViewsWithIds.put(R.id.language, 7);
    sViewsWithIds.put(R.id.openRatingSwitch, 8);
    sViewsWithIds.put(R.id.rateApp, 9);
    sViewsWithIds.put(R.id.feedback, 10);
    sViewsWithIds.put(R.id.faq, 11);
    sViewsWithIds.put(R.id.privacyPolicy, 12);
    sViewsWithIds.put(R.id.termsConditions, 13);
    sViewsWithIds.put(R.id.facebookLogout, 14);
    sViewsWithIds.put(R.id.googleLogout, 15);
    sViewsWithIds.put(R.id.deleteAccount, 16);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Starts with every bit set. The constructor's call to invalidateAll then narrows it to 0x1, the
   * only bit this binding uses.
   */
  private long mDirtyFlags = -1L;

  public FragmentAccountSettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }

  private FragmentAccountSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Views are passed in slot order 1 to 16, and the 0 means there are no observable local
    // fields. A view whose real type differs from its cast, such as an openRatingSwitch that is
    // not a SwitchCompat, throws ClassCastException here.
    super(bindingComponent, root, 0,
        (LinearLayout) bindings[1],
        (LinearLayout) bindings[2],
        (TextView) bindings[3],
        (TextView) bindings[4],
        (TextView) bindings[5],
        (TextView) bindings[6],
        (TextView) bindings[7],
        (SwitchCompat) bindings[8],
        (TextView) bindings[9],
        (TextView) bindings[10],
        (TextView) bindings[11],
        (TextView) bindings[12],
        (TextView) bindings[13],
        (TextView) bindings[14],
        (TextView) bindings[15],
        (TextView) bindings[16]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the root's layout tag, which mapBindings used to recognise it. setRootTag then stores
    // this binding on the root so it can be looked up from the view.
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
      // Nonzero means a rebind was requested but has not run yet; for example, the flags are 0x1
      // right after construction.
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
    // Only clears the flags: the layout has no binding expressions, so a rebind has no view to
    // update.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
