/*
 * Binds the charm row layout to typed view fields: the constructor pulls the root and nine
 * children out of one mapBindings array, keeps them as public finals, and schedules a first pass.
 * The layout has no variables, so executeBindings only resets mDirtyFlags; the static inflate and
 * bind methods create instances for view_charm_item.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import de.hdodenhof.circleimageview.CircleImageView;
import com.mingle.EuropianMingle.R;

public class ViewCharmItemBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot numbers here must match the casts in the private constructor; nine ids plus the root at
    // slot 0 give the array length of 10.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivAvatar, 1);
    sViewsWithIds.put(R.id.tvName, 2);
    sViewsWithIds.put(R.id.ivVerified, 3);
    sViewsWithIds.put(R.id.tvMessage, 4);
    sViewsWithIds.put(R.id.tvTime, 5);
    sViewsWithIds.put(R.id.tvUnreadCount, 6);
    sViewsWithIds.put(R.id.coinContainer, 7);
    sViewsWithIds.put(R.id.ivCoin, 8);
    sViewsWithIds.put(R.id.tvCoinCount, 9);
  }

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView ivVerified;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUnreadCount;

  @NonNull
  public final LinearLayout coinContainer;

  @NonNull
  public final ImageView ivCoin;

  @NonNull
  public final TextView tvCoinCount;

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Nonzero means a pass is owed; -1 sets every bit, and invalidateAll replaces it with 0x1. Reads
   * and writes happen under the instance lock.
   */
  private long mDirtyFlags = -1L;

  public ViewCharmItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private ViewCharmItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero tells the superclass there are no observable fields to track, which is why
    // onFieldChange never reacts.
    super(bindingComponent, root, 0);
    this.ivAvatar = (CircleImageView) bindings[1];
    this.tvName = (TextView) bindings[2];
    this.ivVerified = (ImageView) bindings[3];
    this.tvMessage = (TextView) bindings[4];
    this.tvTime = (TextView) bindings[5];
    this.tvUnreadCount = (TextView) bindings[6];
    this.coinContainer = (LinearLayout) bindings[7];
    this.ivCoin = (ImageView) bindings[8];
    this.tvCoinCount = (TextView) bindings[9];
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs after every field is assigned, so the pass it schedules starts from a fully built
    // binding.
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
      // Only the flag reset is needed; it happens under the lock so hasPendingBindings reads a
      // consistent value.
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static ViewCharmItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCharmItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewCharmItemBinding>inflateInternal(inflater, R.layout.view_charm_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewCharmItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCharmItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Parent is null and attach is false, so the row gets no layout parameters from a parent until
    // it is added to one.
    return ViewDataBinding.<ViewCharmItemBinding>inflateInternal(inflater, R.layout.view_charm_item, null, false, component);
  }

  public static ViewCharmItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCharmItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from view_charm_item.
    return (ViewCharmItemBinding)bind(component, view, R.layout.view_charm_item);
  }
}
