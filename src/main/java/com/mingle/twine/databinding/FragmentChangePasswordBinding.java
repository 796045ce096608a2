/*
 * Binds the change-password layout's ten views to the superclass fields and evaluates no
 * expressions. The public constructor maps the tree into an 11-slot array. The private constructor
 * casts slots 1 to 10 in order, keeps slot 0 as the root and then invalidates. mDirtyFlags, under
 * the instance lock, is the only state shared by invalidateAll, hasPendingBindings and
 * executeBindings.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mingle.EuropianMingle.R;

public class FragmentChangePasswordBinding extends ChangePasswordBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot numbers fix the argument positions in the super call. For example, textInput and
    // confirmInput share the type TextInputEditText, so swapping their slots would still compile
    // but point each field at the other view.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.button, 1);
    sViewsWithIds.put(R.id.textInput, 2);
    sViewsWithIds.put(R.id.confirmInput, 3);
    sViewsWithIds.put(R.id.icon, 4);
    sViewsWithIds.put(R.id.iconEnd, 5);
    sViewsWithIds.put(R.id.rlError, 6);
    sViewsWithIds.put(R.id.scrollView, 7);
    sViewsWithIds.put(R.id.til, 8);
    sViewsWithIds.put(R.id.tilConfirm, 9);
    sViewsWithIds.put(R.id.errorText, 10);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public FragmentChangePasswordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private FragmentChangePasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the real widget; a mismatch such as a til that is not a TextInputLayout
    // throws ClassCastException during construction.
    super(bindingComponent, root, 0,
        (Button) bindings[1],
        (TextInputEditText) bindings[2],
        (TextInputEditText) bindings[3],
        (ImageView) bindings[4],
        (ImageView) bindings[5],
        (RelativeLayout) bindings[6],
        (ScrollView) bindings[7],
        (TextInputLayout) bindings[8],
        (TextInputLayout) bindings[9],
        (TextView) bindings[10]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the root's layout tag before setRootTag records this binding on the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // Schedules a pending rebind; because executeBindings only resets the flags, the rebind
    // changes no view.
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
    // No observable fields exist, so this never triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
