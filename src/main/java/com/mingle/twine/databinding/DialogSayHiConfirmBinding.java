/*
 * Binds the say-hi confirmation layout. The constructor has mapBindings collect the root
 * LinearLayout plus five views found by id, hands those five to the parent constructor, and then
 * marks the binding dirty. No fields are observed, so the dirty flag only records whether a rebind
 * is pending: invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import de.hdodenhof.circleimageview.CircleImageView;
import com.mingle.EuropianMingle.R;

public class DialogSayHiConfirmBinding extends SayHiConfirmDialogBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each id maps to its slot in the array that mapBindings returns. Slot 0 is the root, so
    // imgAvatar lands in bindings[1] and btnCancel in bindings[5].
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.imgAvatar, 1);
    sViewsWithIds.put(R.id.txtName, 2);
    sViewsWithIds.put(R.id.txtMessage, 3);
    sViewsWithIds.put(R.id.btnOk, 4);
    sViewsWithIds.put(R.id.btnCancel, 5);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Starts with every bit set, so the binding counts as pending until the constructor's
   * invalidateAll narrows it to the single bit 0x1.
   */
  private long mDirtyFlags = -1L;

  public DialogSayHiConfirmBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 6 is the root plus the five ids above. If an id is added to the map, this count
    // has to grow with it.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private DialogSayHiConfirmBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (CircleImageView) bindings[1],
        (TextView) bindings[2],
        (TextView) bindings[3],
        (Button) bindings[4],
        (Button) bindings[5]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Leaves the new binding dirty and schedules a pass, so hasPendingBindings is true until that
    // pass runs.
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
