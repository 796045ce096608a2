/*
 * Binds the verify-photo layout: two image views and two buttons, held as typed fields under a
 * LinearLayout root. The public constructor has mapBindings fill a five-slot array from the id
 * table. The private constructor casts each slot and calls invalidateAll. Because no variables are
 * bound, executeBindings then only clears the dirty flag. The static inflate methods create the
 * view tree from R.layout.fragment_matching_verify_photo, while bind wraps a view that already
 * exists.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public class FragmentMatchingVerifyPhotoBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots 1 to 4 follow the order of the fields below; slot 0 is the root, which is why the
    // array size passed to mapBindings is 5.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivUserPhoto, 1);
    sViewsWithIds.put(R.id.ivVerifyPhoto, 2);
    sViewsWithIds.put(R.id.btnVerify, 3);
    sViewsWithIds.put(R.id.btnUpload, 4);
  }

  @NonNull
  public final ImageView ivUserPhoto;

  @NonNull
  public final ImageView ivVerifyPhoto;

  @NonNull
  public final Button btnVerify;

  @NonNull
  public final Button btnUpload;

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Set to -1 so every bit counts as dirty until the first invalidateAll; a value of 0 means no
   * rebind is pending.
   */
  private long mDirtyFlags = -1L;

  public FragmentMatchingVerifyPhotoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentMatchingVerifyPhotoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.ivUserPhoto = (ImageView) bindings[1];
    this.ivVerifyPhoto = (ImageView) bindings[2];
    this.btnVerify = (Button) bindings[3];
    this.btnUpload = (Button) bindings[4];
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Schedules the first rebind; until executeBindings runs, hasPendingBindings reports true.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // Called after leaving the synchronized block, so the flag write is complete before a rebind
    // is scheduled.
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

  @NonNull
  public static FragmentMatchingVerifyPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMatchingVerifyPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMatchingVerifyPhotoBinding>inflateInternal(inflater, R.layout.fragment_matching_verify_photo, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMatchingVerifyPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMatchingVerifyPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentMatchingVerifyPhotoBinding>inflateInternal(inflater, R.layout.fragment_matching_verify_photo, null, false, component);
  }

  public static FragmentMatchingVerifyPhotoBinding bind(@NonNull View view) {
    // Looks up fragment_matching_verify_photo through the default DataBindingComponent and casts
    // the result to this class.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMatchingVerifyPhotoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMatchingVerifyPhotoBinding)bind(component, view, R.layout.fragment_matching_verify_photo);
  }
}
