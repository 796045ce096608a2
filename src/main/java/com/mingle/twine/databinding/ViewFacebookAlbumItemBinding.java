/*
 * Binds an album row: setAlbum stores the album and marks the single dirty bit, and the next
 * executeBindings pass copies the album's name into albumName. The image view is mapped and passed
 * to the superclass but not touched here.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public class ViewFacebookAlbumItemBinding extends AlbumItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.albumImage, 1);
    sViewsWithIds.put(R.id.albumName, 2);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public ViewFacebookAlbumItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Two ids plus the root make three slots.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ViewFacebookAlbumItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (ImageView) bindings[1],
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
  public void setAlbum(@Nullable com.mingle.twine.utils.facebook.model.Album album) {
    // Assigned before the flag is set, so the pass triggered by requestRebind reads the new album.
    this.mAlbum = album;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Snapshot and reset happen together under the lock, so a setAlbum arriving mid-pass marks a
      // fresh dirty bit instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.mingle.twine.utils.facebook.model.Album album = mAlbum;
    if ((dirtyFlags & 0x1L) != 0) {
      // A null album gives setText(null), leaving the name empty; this runs on the first pass too,
      // since invalidateAll sets bit 0x1.
      albumName.setText(album != null ? album.getName() : null);
    }
  }
}
