/*
 * Binds the fragment_who_online layout. Its LinearLayout root holds an included view_power_account
 * layout as header, a filter button, a SwipeRefreshLayout, a ViewStub for the feed and an
 * empty-state LinearLayout. mapBindings fills a six-slot array using sIncludes, which puts the
 * included layout's binding in slot 1, and sViewsWithIds for slots 2 to 5. invalidateAll,
 * hasPendingBindings and executeBindings each forward to the header binding, so one pass on this
 * binding also refreshes the header. The feed stub is wrapped in a ViewStubProxy so it can be
 * inflated later.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.mingle.EuropianMingle.R;

public class FragmentWhoOnlineBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Sized 6 to match the bindings array. The include under the root (index 0) named
    // view_power_account is bound from R.layout.view_power_account into slot 1, where mapBindings
    // stores the included layout's binding rather than a view.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(0,
        new String[] {"view_power_account"},
        new int[] {1},
        new int[] {R.layout.view_power_account});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.filterButton, 2);
    sViewsWithIds.put(R.id.swipeRefresh, 3);
    sViewsWithIds.put(R.id.feedStub, 4);
    sViewsWithIds.put(R.id.emptyView, 5);
  }

  @NonNull
  public final ViewPowerAccountBinding header;

  @NonNull
  public final ImageView filterButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final ViewStubProxy feedStub;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public FragmentWhoOnlineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FragmentWhoOnlineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1);
    this.header = (ViewPowerAccountBinding) bindings[1];
    this.filterButton = (ImageView) bindings[2];
    this.swipeRefresh = (SwipeRefreshLayout) bindings[3];
    // A ViewStub is replaced in the hierarchy once it is inflated, so the proxy holds the stub
    // first and the inflated view afterwards.
    this.feedStub = new ViewStubProxy((ViewStub) bindings[4]);
    this.emptyView = (LinearLayout) bindings[5];
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Ties the proxy to this binding so that a layout inflated from the stub is associated with
    // it.
    this.feedStub.setContainingBinding(this);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // Cascades invalidation so the header's own dirty state is reset too, not only this binding's
    // bit.
    header.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Reports pending work if the header has any, even when this binding's own flag is clear.
    if (header.hasPendingBindings()) {
      return true;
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
    // Runs the header's pending bindings as part of this pass, after this binding's flags are
    // cleared.
    executeBindingsOn(header);
  }

  @NonNull
  public static FragmentWhoOnlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWhoOnlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWhoOnlineBinding>inflateInternal(inflater, R.layout.fragment_who_online, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWhoOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWhoOnlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentWhoOnlineBinding>inflateInternal(inflater, R.layout.fragment_who_online, null, false, component);
  }

  public static FragmentWhoOnlineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWhoOnlineBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentWhoOnlineBinding)bind(component, view, R.layout.fragment_who_online);
  }
}
