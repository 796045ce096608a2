/*
 * Binds a photo grid cell: setPhoto stores the photo and flags a rebind, and executeBindings hands
 * the photo's picture to ImageLoader for photoImage. The overlay view is mapped and passed to the
 * superclass only.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public class ViewFacebookPhotoItemBinding extends PhotoItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.photoImage, 1);
    sViewsWithIds.put(R.id.selectedOverlay, 2);
  }

  @NonNull
  private final FrameLayout mboundView0;

  private long mDirtyFlags = -1L;

  public ViewFacebookPhotoItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ViewFacebookPhotoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (ImageView) bindings[1],
        (View) bindings[2]);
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
  public void setPhoto(@Nullable com.mingle.twine.utils.facebook.model.Photo photo) {
    // Stored first so the pass queued by requestRebind sees it.
    this.mPhoto = photo;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // The flag is cleared under the lock before the photo is read, so a setPhoto arriving during
      // the pass re-marks the binding for another pass.
      mDirtyFlags = 0;
    }
    com.mingle.twine.utils.facebook.model.Photo photo = mPhoto;
    // With a null photo nothing is loaded and photoImage keeps whatever it showed before; a pass
    // with no dirty bit also skips the load.
    if ((dirtyFlags & 0x1L) != 0 && photo != null) {
      com.mingle.twine.utils.ImageLoader.with(photoImage.getContext()).load(photo.getPicture()).into(photoImage);
    }
  }
}
