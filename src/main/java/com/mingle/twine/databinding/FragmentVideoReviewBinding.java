/*
 * Binds the video review layout, rooted in a FrameLayout, to its player view, thumbnail, play
 * icon, back button, auto-delete row and icon, and done button. mapBindings fills an eight-slot
 * array from sViewsWithIds, and the private constructor casts slots 1 to 7 and hands them to the
 * VideoPreviewBinding superclass constructor in slot order. Nothing is bound by expression, so the
 * dirty-flag methods only track one bit, which executeBindings clears.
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
import com.mingle.twine.views.scalableview.CustomExoPlayerView;
import com.mingle.EuropianMingle.R;

public class FragmentVideoReviewBinding extends VideoPreviewBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.videoView, 1);
    sViewsWithIds.put(R.id.thumbnailImage, 2);
    sViewsWithIds.put(R.id.playIcon, 3);
    sViewsWithIds.put(R.id.backButton, 4);
    sViewsWithIds.put(R.id.autoDeleteButton, 5);
    sViewsWithIds.put(R.id.autoDeleteIcon, 6);
    sViewsWithIds.put(R.id.doneButton, 7);
  }

  @NonNull
  private final FrameLayout mboundView0;

  private long mDirtyFlags = -1L;

  public FragmentVideoReviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private FragmentVideoReviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 2, 3, 4 and 6 are all ImageViews, so their order in this argument list alone decides
    // which superclass parameter gets which view. The compiler cannot catch a swap among them.
    super(bindingComponent, root, 0,
        (CustomExoPlayerView) bindings[1],
        (ImageView) bindings[2],
        (ImageView) bindings[3],
        (ImageView) bindings[4],
        (LinearLayout) bindings[5],
        (ImageView) bindings[6],
        (Button) bindings[7]);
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
