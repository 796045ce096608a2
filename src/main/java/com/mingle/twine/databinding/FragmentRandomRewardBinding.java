/*
 * Binds the random reward layout under a LinearLayout root. It has a reward section with discount
 * text, a description, a countdown timer view and a use-reward button, plus a separate expired
 * layout. mapBindings places these views in slots 1 to 6, and the private constructor copies them
 * into public fields that callers reach after creating the binding through the static inflate or
 * bind methods. No expressions are bound, so the caller, not executeBindings, decides which
 * section shows and what the countdown displays.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.mingle.twine.views.customviews.CountDownTimerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public class FragmentRandomRewardBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layoutReward, 1);
    sViewsWithIds.put(R.id.tvDiscount, 2);
    sViewsWithIds.put(R.id.tvDescription, 3);
    sViewsWithIds.put(R.id.countDown, 4);
    sViewsWithIds.put(R.id.btnUseReward, 5);
    sViewsWithIds.put(R.id.layoutExpired, 6);
  }

  @NonNull
  public final LinearLayout layoutReward;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final CountDownTimerView countDown;

  @NonNull
  public final Button btnUseReward;

  @NonNull
  public final FrameLayout layoutExpired;

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public FragmentRandomRewardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots hold the root at 0 plus six mapped IDs. The countDown cast requires the view at
    // R.id.countDown to be a CountDownTimerView.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private FragmentRandomRewardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.layoutReward = (LinearLayout) bindings[1];
    this.tvDiscount = (TextView) bindings[2];
    this.tvDescription = (TextView) bindings[3];
    this.countDown = (CountDownTimerView) bindings[4];
    this.btnUseReward = (Button) bindings[5];
    this.layoutExpired = (FrameLayout) bindings[6];
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // invalidateAll runs last, after every field and the root tag are set, so the rebind it
    // requests acts on a fully built binding.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // requestRebind schedules the pending pass instead of running it now. hasPendingBindings stays
    // true until executeBindings clears the flag.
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
  public static FragmentRandomRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRandomRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRandomRewardBinding>inflateInternal(inflater, R.layout.fragment_random_reward, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRandomRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRandomRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Without a parent, the root's layout attributes are not turned into layout parameters. The
    // three-argument overload avoids this by taking a parent.
    return ViewDataBinding.<FragmentRandomRewardBinding>inflateInternal(inflater, R.layout.fragment_random_reward, null, false, component);
  }

  public static FragmentRandomRewardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRandomRewardBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentRandomRewardBinding)bind(component, view, R.layout.fragment_random_reward);
  }
}
