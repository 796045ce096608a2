/*
 * Hands the same five kinds of views to its EducationBinding parent: an input EditText, an error
 * TextView, and submit, skip and later buttons. mapBindings fills 6 slots, the root LinearLayout
 * at 0 and the ids at 1 to 5. Each view is cast and passed in slot order to the parent
 * constructor. With no bound data, the dirty flag is set by invalidateAll and cleared by
 * executeBindings.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public class DialogRequireEducationBinding extends EducationBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These slot numbers must line up with the casts in the private constructor.
    sViewsWithIds.put(R.id.inputText, 1);
    sViewsWithIds.put(R.id.errorText, 2);
    sViewsWithIds.put(R.id.submitButton, 3);
    sViewsWithIds.put(R.id.skipButton, 4);
    sViewsWithIds.put(R.id.laterButton, 5);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public DialogRequireEducationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: index 0 for the root and 1 to 5 for the registered ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private DialogRequireEducationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Order matters because three arguments are Buttons; a swap compiles silently but mixes up the
    // submit, skip and later fields.
    super(bindingComponent, root, 0,
        (EditText) bindings[1],
        (TextView) bindings[2],
        (Button) bindings[3],
        (Button) bindings[4],
        (Button) bindings[5]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs after every field is set, so the queued rebind sees a complete binding.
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
      // Nothing depends on bound data, so only the flag is reset.
      mDirtyFlags = 0;
    }
  }
}
