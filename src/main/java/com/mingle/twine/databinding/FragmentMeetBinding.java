/*
 * Binds the meet screen layout under a FrameLayout root. Its views are a swipe card view, a filter
 * button, empty and loading views, a container for a profile sheet and a view stub for that sheet.
 * The public constructor has mapBindings fill a seven-slot array, and the private one casts the
 * slots and wraps the stub in a ViewStubProxy tied to this binding before marking everything
 * dirty. No variables are bound, so executeBindings only clears the flag, and the static inflate
 * and bind methods reach this class through R.layout.fragment_meet.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mingle.EuropianMingle.R;

public class FragmentMeetBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Ids take slots 1 to 6 in the order of the fields; slot 0 is the root, so six ids plus the
    // root give the array size 7.
    sViewsWithIds.put(R.id.swipeView, 1);
    sViewsWithIds.put(R.id.filterButton, 2);
    sViewsWithIds.put(R.id.emptyView, 3);
    sViewsWithIds.put(R.id.loadingView, 4);
    sViewsWithIds.put(R.id.profileSheetContainer, 5);
    sViewsWithIds.put(R.id.profileSheetStub, 6);
  }

  @NonNull
  public final SwipePlaceHolderView swipeView;

  @NonNull
  public final ImageView filterButton;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final FrameLayout profileSheetContainer;

  /**
   * Held as a proxy rather than a raw ViewStub; use the proxy's accessors, as the ViewStub is
   * removed from the hierarchy once it inflates.
   */
  @NonNull
  public final ViewStubProxy profileSheetStub;

  @NonNull
  private final FrameLayout mboundView0;

  private long mDirtyFlags = -1L;

  public FragmentMeetBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private FragmentMeetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.swipeView = (SwipePlaceHolderView) bindings[1];
    this.filterButton = (ImageView) bindings[2];
    this.emptyView = (LinearLayout) bindings[3];
    this.loadingView = (ProgressBar) bindings[4];
    this.profileSheetContainer = (FrameLayout) bindings[5];
    // The stub slot is still a plain ViewStub at this point, so it has to be wrapped rather than
    // cast to a layout view.
    this.profileSheetStub = new ViewStubProxy((ViewStub) bindings[6]);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Links the proxy to this binding, so a binding for the layout the stub inflates can be
    // created with this binding's component.
    this.profileSheetStub.setContainingBinding(this);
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
  public static FragmentMeetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMeetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMeetBinding>inflateInternal(inflater, R.layout.fragment_meet, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMeetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMeetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentMeetBinding>inflateInternal(inflater, R.layout.fragment_meet, null, false, component);
  }

  public static FragmentMeetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMeetBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMeetBinding)bind(component, view, R.layout.fragment_meet);
  }
}
