/*
 * Binds the media preview layout to its superclass fields and evaluates no expressions. Ten ids
 * map to slots 1 to 10: imgPhoto, imgThumbnail, the CustomExoPlayerView videoView, imgPlay, the
 * layoutStatus row with imgStatus and txtStatus, txtNote, and the btnSetPrimary and btnDelete
 * buttons. The root FrameLayout takes slot 0. mDirtyFlags, under the instance lock, is set by
 * invalidateAll and cleared by executeBindings.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.mingle.twine.views.scalableview.CustomExoPlayerView;
import com.mingle.EuropianMingle.R;

public class FragmentFeedMediaBinding extends FragmentMediaPreviewBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // The slot numbers fix each view's position in the super call; imgPhoto, imgThumbnail, imgPlay
    // and imgStatus are all ImageViews, so reordering them would still compile.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.imgPhoto, 1);
    sViewsWithIds.put(R.id.imgThumbnail, 2);
    sViewsWithIds.put(R.id.videoView, 3);
    sViewsWithIds.put(R.id.imgPlay, 4);
    sViewsWithIds.put(R.id.layoutStatus, 5);
    sViewsWithIds.put(R.id.imgStatus, 6);
    sViewsWithIds.put(R.id.txtStatus, 7);
    sViewsWithIds.put(R.id.txtNote, 8);
    sViewsWithIds.put(R.id.btnSetPrimary, 9);
    sViewsWithIds.put(R.id.btnDelete, 10);
  }

  @NonNull
  private final FrameLayout mboundView0;

  private long mDirtyFlags = -1L;

  public FragmentFeedMediaBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private FragmentFeedMediaBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 3 is cast to the app's CustomExoPlayerView, so the layout's videoView must be that
    // class or construction throws ClassCastException.
    super(bindingComponent, root, 0,
        (ImageView) bindings[1],
        (ImageView) bindings[2],
        (CustomExoPlayerView) bindings[3],
        (ImageView) bindings[4],
        (LinearLayout) bindings[5],
        (ImageView) bindings[6],
        (TextView) bindings[7],
        (TextView) bindings[8],
        (Button) bindings[9],
        (Button) bindings[10]);
    this.mboundView0 = (FrameLayout) bindings[0];
    // Clears the root's layout tag, then setRootTag attaches this binding to the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x1 is the only dirty bit this binding uses.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Nonzero until the scheduled rebind runs executeBindings.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable variables, so never a rebind request.
    return false;
  }

  @Override
  protected void executeBindings() {
    // With no bound expressions, resetting the flags is all a rebind does.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
