/*
 * Concrete binding for the profile layout, which has no bound variables. Its constructor collects
 * nine views through mapBindings, using the id table built in the static block, and passes them to
 * the base class by index. It then tags the root CoordinatorLayout with this binding and schedules
 * a first rebind. Rebinding only clears the dirty flag.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import io.vallelin.sdk.R;

public class ProfileBindingImpl extends ProfileBinding {
  private static final IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts at -1, with all bits set, so hasPendingBindings is true from construction until
   * executeBindings first runs.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final CoordinatorLayout mboundView0;

  public ProfileBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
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
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  private ProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The indices follow the id table, not the parameter order. avatarView is slot 3, imgVerified
    // 4, layoutContent 6, layoutProfile 2, photoFragment 7, progressLoading 8, toolbar 1 and
    // tvAppBarTitle 5; slot 0 is the root.
    super(bindingComponent, root, 0, (CircleImageView) bindings[3], (CircleImageView) bindings[4], (LinearLayout) bindings[6], (LinearLayout) bindings[2], (FrameLayout) bindings[7], (ProgressBar) bindings[8], (Toolbar) bindings[1], (TextView) bindings[5]);
    this.mboundView0 = (CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object data, int fieldId) {
    return false;
  }

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The toolbar id comes from the R class imported at the top of the file, while the other ids
    // use the fully qualified app R class.
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(com.mingle.EuropianMingle.R.id.layoutProfile, 2);
    sViewsWithIds.put(com.mingle.EuropianMingle.R.id.avatarView, 3);
    sViewsWithIds.put(com.mingle.EuropianMingle.R.id.imgVerified, 4);
    sViewsWithIds.put(com.mingle.EuropianMingle.R.id.tv_app_bar_title, 5);
    sViewsWithIds.put(com.mingle.EuropianMingle.R.id.layoutContent, 6);
    sViewsWithIds.put(com.mingle.EuropianMingle.R.id.photo_fragment, 7);
    sViewsWithIds.put(com.mingle.EuropianMingle.R.id.progressLoading, 8);
  }
}
