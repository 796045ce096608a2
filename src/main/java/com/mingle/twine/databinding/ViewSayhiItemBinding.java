/*
 * Binds a swipeable say-hi row whose root is a SwipeLayout holding an included view_charm_item
 * layout and a delete text. Its own dirty flag only marks a pending rebind; invalidateAll,
 * hasPendingBindings and executeBindings each also pass through to the content binding, so the
 * included layout is invalidated, checked and flushed together with the row.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import com.mingle.global.widgets.swipelayout.view.SwipeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public class ViewSayhiItemBinding extends SayHiItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    // Index 0 is the view holding the include; the included layout's binding lands in slot 1 of
    // the three-slot array, which the constructor casts to ViewCharmItemBinding.
    sIncludes.setIncludes(0,
        new String[] {"view_charm_item"},
        new int[] {1},
        new int[] {R.layout.view_charm_item});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_delete, 2);
  }

  private long mDirtyFlags = -1L;

  public ViewSayhiItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ViewSayhiItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1,
        (SwipeLayout) bindings[0],
        (ViewCharmItemBinding) bindings[1],
        (TextView) bindings[2]);
    this.swipeLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    content.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // A pending rebind in the included layout counts as pending for the whole row too.
    if (content.hasPendingBindings()) {
      return true;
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
    executeBindingsOn(content);
  }
}
