/*
 * Wraps the LinearLayout root of the messages inbox tab. It passes the tvTitle and tvBadge
 * TextViews, located by mapBindings through the static id table, to the InboxTabMessagesBinding
 * base class. With no variables or observed fields, executeBindings just clears the dirty flag
 * that invalidateAll raises and hasPendingBindings checks.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public class ViewInboxTabMessagesBinding extends InboxTabMessagesBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvTitle, 1);
    sViewsWithIds.put(R.id.tvBadge, 2);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public ViewInboxTabMessagesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 3 gives slot 0 to the root and slots 1 and 2 to tvTitle and tvBadge.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ViewInboxTabMessagesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The order of the cast arguments must match the base constructor's parameter order, or the
    // title and badge views are swapped.
    super(bindingComponent, root, 0,
        (TextView) bindings[1],
        (TextView) bindings[2]);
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
