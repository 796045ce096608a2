/*
 * Exposes the four switches of the push notification settings layout (messages, likes, say-hi and
 * promotions) as public fields on a binding over its LinearLayout root. The static inflate and
 * bind methods create the binding for fragment_push_notification_config, and the private
 * constructor stores the views that mapBindings placed in slots 0 to 4. No values are bound to the
 * switches, so reading and setting their state is left to the caller, and the dirty flag only
 * records whether a pass is queued.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public class FragmentPushNotificationConfigBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.switchMessage, 1);
    sViewsWithIds.put(R.id.switchLike, 2);
    sViewsWithIds.put(R.id.switchSayHi, 3);
    // Each index here must match the slot read in the constructor. All four views are
    // SwitchCompat, so swapping two numbers would silently give a switch field the wrong view
    // while every cast still succeeds.
    sViewsWithIds.put(R.id.switchPromotion, 4);
  }

  @NonNull
  public final SwitchCompat switchMessage;

  @NonNull
  public final SwitchCompat switchLike;

  @NonNull
  public final SwitchCompat switchSayHi;

  @NonNull
  public final SwitchCompat switchPromotion;

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public FragmentPushNotificationConfigBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentPushNotificationConfigBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no observable objects are registered, which is why
    // onFieldChange returns false.
    super(bindingComponent, root, 0);
    this.switchMessage = (SwitchCompat) bindings[1];
    this.switchLike = (SwitchCompat) bindings[2];
    this.switchSayHi = (SwitchCompat) bindings[3];
    this.switchPromotion = (SwitchCompat) bindings[4];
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
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static FragmentPushNotificationConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component. The four-argument overload that takes an
    // explicit component is deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPushNotificationConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPushNotificationConfigBinding>inflateInternal(inflater, R.layout.fragment_push_notification_config, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPushNotificationConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPushNotificationConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false inflates the layout detached, so the caller must add
    // the root view to a parent itself.
    return ViewDataBinding.<FragmentPushNotificationConfigBinding>inflateInternal(inflater, R.layout.fragment_push_notification_config, null, false, component);
  }

  public static FragmentPushNotificationConfigBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPushNotificationConfigBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPushNotificationConfigBinding)bind(component, view, R.layout.fragment_push_notification_config);
  }
}
