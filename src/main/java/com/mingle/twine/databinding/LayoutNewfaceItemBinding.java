/*
 * Binds the new-face item layout, a FrameLayout root holding one CircleImageView that a two-slot
 * mapBindings pass finds by id. That view is exposed under two public names, imageAvatar and
 * ivPhoto, which hold the same reference. Static inflate and bind helpers create the binding from
 * layout_newface_item. With no variables, rebinds only clear the dirty flag.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import de.hdodenhof.circleimageview.CircleImageView;
import com.mingle.EuropianMingle.R;

public class LayoutNewfaceItemBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.imageAvatar, 1);
  }

  @NonNull
  public final CircleImageView imageAvatar;

  /**
   * Assigned from imageAvatar in the constructor, so both final fields point to one view, and a
   * change made through either shows in the other.
   */
  @NonNull
  public final CircleImageView ivPhoto;

  @NonNull
  private final FrameLayout mboundView0;

  private long mDirtyFlags = -1L;

  public LayoutNewfaceItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private LayoutNewfaceItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.imageAvatar = (CircleImageView) bindings[1];
    // Must come after the imageAvatar assignment. With the two lines swapped, the code would not
    // compile, because it would read imageAvatar before that field is assigned.
    this.ivPhoto = imageAvatar;
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // This lock pairs with the ones in hasPendingBindings and executeBindings, so one thread at a
    // time reads or writes the flag. requestRebind runs after the lock is released.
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

  @NonNull
  public static LayoutNewfaceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutNewfaceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Returns the binding that the library builds for layout_newface_item, typed as this class.
    return ViewDataBinding.<LayoutNewfaceItemBinding>inflateInternal(inflater, R.layout.layout_newface_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutNewfaceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutNewfaceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutNewfaceItemBinding>inflateInternal(inflater, R.layout.layout_newface_item, null, false, component);
  }

  public static LayoutNewfaceItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutNewfaceItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutNewfaceItemBinding)bind(component, view, R.layout.layout_newface_item);
  }
}
