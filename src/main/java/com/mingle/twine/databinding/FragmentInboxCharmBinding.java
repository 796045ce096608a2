/*
 * Concrete binding whose root LinearLayout holds a SwipeRefreshLayout, a RecyclerView, a
 * LinearLayout and a Button located by id. Five slots are mapped, and the four id views go to the
 * CharmInboxBinding constructor while the root stays here. With no bound variables, mDirtyFlags
 * only says whether a rebind is pending.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.mingle.EuropianMingle.R;

public class FragmentInboxCharmBinding extends CharmInboxBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 0 is the root, so the ids take 1 to 4, and the constructor casts use the same indices.
    sViewsWithIds.put(R.id.swipeRefreshLayout, 1);
    sViewsWithIds.put(R.id.charmsRecyclerView, 2);
    sViewsWithIds.put(R.id.emptyView, 3);
    sViewsWithIds.put(R.id.openMeetButton, 4);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * -1 marks everything dirty until invalidateAll in the constructor sets 1.
   */
  private long mDirtyFlags = -1L;

  public FragmentInboxCharmBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root and the four ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentInboxCharmBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A view whose type differs from its cast here makes construction fail with
    // ClassCastException.
    super(bindingComponent, root, 0,
        (SwipeRefreshLayout) bindings[1],
        (RecyclerView) bindings[2],
        (LinearLayout) bindings[3],
        (Button) bindings[4]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Queues the first pass; hasPendingBindings is true until it clears the flag.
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
    // No observables, so this always declines a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
