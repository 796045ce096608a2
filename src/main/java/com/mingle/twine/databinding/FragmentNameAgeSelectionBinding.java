/*
 * Concrete binding for the name-and-age sign-up layout that feeds its views into the parent
 * FragmentSignUpInfo2Binding. These are a back button image, a content layout, username and age
 * input layouts with their edit texts, gender and seeking sections with their option rows, and a
 * next button. The public constructor has mapBindings fill a twelve-slot array from the id table.
 * The private constructor passes slots 1 to 11 to the parent, keeps slot 0 as the root and marks
 * the binding dirty.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mingle.EuropianMingle.R;

public class FragmentNameAgeSelectionBinding extends FragmentSignUpInfo2Binding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btnBack, 1);
    sViewsWithIds.put(R.id.layoutContent, 2);
    sViewsWithIds.put(R.id.tilUsername, 3);
    sViewsWithIds.put(R.id.edtUsername, 4);
    sViewsWithIds.put(R.id.tilAge, 5);
    sViewsWithIds.put(R.id.edtAge, 6);
    sViewsWithIds.put(R.id.layoutGender, 7);
    sViewsWithIds.put(R.id.layoutGenderOptions, 8);
    sViewsWithIds.put(R.id.layoutSeeking, 9);
    sViewsWithIds.put(R.id.layoutSeekingOptions, 10);
    sViewsWithIds.put(R.id.btnNext, 11);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public FragmentNameAgeSelectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 12 is the root plus the eleven ids above; the count and the table must change together.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private FragmentNameAgeSelectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each TextInputEditText slot follows its TextInputLayout slot, mirroring the id order 3 to 6
    // in the table.
    super(bindingComponent, root, 0,
        (ImageView) bindings[1],
        (LinearLayout) bindings[2],
        (TextInputLayout) bindings[3],
        (TextInputEditText) bindings[4],
        (TextInputLayout) bindings[5],
        (TextInputEditText) bindings[6],
        (LinearLayout) bindings[7],
        (LinearLayout) bindings[8],
        (LinearLayout) bindings[9],
        (LinearLayout) bindings[10],
        (Button) bindings[11]);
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
    // No observable fields are bound, so no change notification ever triggers a rebind from here.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
