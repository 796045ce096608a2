/*
 * Concrete binding for a layout whose root LinearLayout contains twelve views tracked by id, among
 * them buttons, text views, images, a progress bar, recycler views and a refresh layout. All
 * thirteen slots are filled in one mapBindings pass; the twelve id views go to the
 * InboxConversationsBinding constructor in slot order. No variables are bound, so the dirty flag
 * only marks a pending rebind.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.mingle.global.widgets.swipelayout.view.SupportSwipeLayoutRecyclerView;
import com.mingle.twine.views.customviews.OnlyVerticalSwipeRefreshLayout;
import com.mingle.EuropianMingle.R;

public class FragmentInboxConversationsBinding extends InboxConversationsBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each view's slot is the array index the constructor reads, so the order here must match the
    // cast order below.
    sViewsWithIds.put(R.id.button, 1);
    sViewsWithIds.put(R.id.imgBlur, 2);
    // includeHeader is mapped as a plain view and later cast to ConstraintLayout, because no
    // IncludedLayouts entry is declared.
    sViewsWithIds.put(R.id.includeHeader, 3);
    sViewsWithIds.put(R.id.linearLayout, 4);
    sViewsWithIds.put(R.id.clYouNeedPremium, 5);
    sViewsWithIds.put(R.id.progressBar, 6);
    sViewsWithIds.put(R.id.recyclerView, 7);
    sViewsWithIds.put(R.id.swipeRecyclerView, 8);
    sViewsWithIds.put(R.id.swipeRefreshLayout, 9);
    sViewsWithIds.put(R.id.tvContent, 10);
    sViewsWithIds.put(R.id.tvQuestion, 11);
    sViewsWithIds.put(R.id.tvTitle, 12);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * All bits start dirty until the constructor's invalidateAll sets it to 1.
   */
  private long mDirtyFlags = -1L;

  public FragmentInboxConversationsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Thirteen slots: the root at 0 plus the twelve ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private FragmentInboxConversationsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow slot order 1 to 12; a type mismatch with the layout throws
    // ClassCastException here.
    super(bindingComponent, root, 0,
        (Button) bindings[1],
        (ImageView) bindings[2],
        (ConstraintLayout) bindings[3],
        (LinearLayout) bindings[4],
        (ConstraintLayout) bindings[5],
        (ProgressBar) bindings[6],
        (RecyclerView) bindings[7],
        (SupportSwipeLayoutRecyclerView) bindings[8],
        (OnlyVerticalSwipeRefreshLayout) bindings[9],
        (TextView) bindings[10],
        (TextView) bindings[11],
        (TextView) bindings[12]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Requests the first pass, so hasPendingBindings is true just after construction.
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
    // Nothing is observed, so this never asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
