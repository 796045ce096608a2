/*
 * Binds the photo review layout under a FrameLayout root and hands five child views to
 * ReviewFragmentBinding in the order of their map indexes: a photo image, a back button, an
 * auto-delete container and check box, and a save button. Nothing is bound by expression, so
 * invalidateAll, hasPendingBindings and executeBindings only raise, read and clear one dirty bit.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public class FragmentPhotoReviewBinding extends ReviewFragmentBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.photoImage, 1);
    sViewsWithIds.put(R.id.backButton, 2);
    sViewsWithIds.put(R.id.autoDeleteContainer, 3);
    sViewsWithIds.put(R.id.autoDeleteCheckBox, 4);
    sViewsWithIds.put(R.id.saveButton, 5);
  }

  @NonNull
  private final FrameLayout mboundView0;

  private long mDirtyFlags = -1L;

  public FragmentPhotoReviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 6 covers the root at index 0 plus the five mapped IDs at 1 to 5, so the array has
    // a slot for the highest index, 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FragmentPhotoReviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (ImageView) bindings[1],
        (ImageView) bindings[2],
        (LinearLayout) bindings[3],
        (ImageView) bindings[4],
        (Button) bindings[5]);
    // Index 0 holds the layout root, which mapBindings finds by its layout tag rather than by an
    // ID in the map. Clearing that tag and then calling setRootTag links the root view to this
    // binding instead.
    this.mboundView0 = (FrameLayout) bindings[0];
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
