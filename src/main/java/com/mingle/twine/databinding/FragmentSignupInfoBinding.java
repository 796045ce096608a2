/*
 * Binds the fragment_signup_info layout to typed view references: a root LinearLayout plus an
 * email TextInputLayout and its TextInputEditText. Construction runs mapBindings over the inflated
 * tree, which fills a three-slot array using sViewsWithIds, then casts each slot into a field and
 * marks the binding dirty. The layout binds no expressions, so the dirty-flag cycle of
 * invalidateAll, hasPendingBindings and executeBindings only sets and clears one bit. The static
 * inflate and bind helpers are the entry points, and each ends in the data binding library, which
 * creates the binding for this layout id.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mingle.EuropianMingle.R;

public class FragmentSignupInfoBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each tagged view id to its slot in the bindings array. Slot 0 is the root, so these
    // start at 1, and the array size passed to mapBindings (3) must be one more than the highest
    // slot.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.textLayoutEmail, 1);
    sViewsWithIds.put(R.id.etEmail, 2);
  }

  @NonNull
  public final TextInputLayout textLayoutEmail;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Starts with every bit set, so the binding counts as dirty even before the constructor's
   * invalidateAll runs. Bit 0x1 is the only one this class uses.
   */
  private long mDirtyFlags = -1L;

  public FragmentSignupInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FragmentSignupInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.textLayoutEmail = (TextInputLayout) bindings[1];
    this.etEmail = (TextInputEditText) bindings[2];
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the tag that mapBindings read to locate the root. setRootTag then attaches this
    // binding to the root view so it can be looked up from the view later.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Must come last: it marks all state dirty and schedules the first binding pass only after the
    // fields above are set.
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
    // The layout observes nothing, so no field change ever triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only resets the dirty flags. With no expressions there are no views to update, so
    // hasPendingBindings turns false after this pass.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static FragmentSignupInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component set on DataBindingUtil. With root non-null and attachToRoot
    // false, LayoutInflater still applies root's layout parameters but does not add the view to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSignupInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSignupInfoBinding>inflateInternal(inflater, R.layout.fragment_signup_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSignupInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSignupInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentSignupInfoBinding>inflateInternal(inflater, R.layout.fragment_signup_info, null, false, component);
  }

  public static FragmentSignupInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSignupInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSignupInfoBinding)bind(component, view, R.layout.fragment_signup_info);
  }
}
