/*
 * Exposes the OK button of dialog_random_offer_discount_expired along with the root LinearLayout.
 * mapBindings fills 2 slots: the root at 0 and R.id.btnOk at 1, which becomes the public btnOk
 * field. Without variables, the binding's state is one dirty flag: invalidateAll sets it and
 * requests a rebind, and executeBindings clears it. The static inflate overloads and bind take the
 * layout id and the default component to ViewDataBinding, which builds the instance.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public class DialogRandomOfferDiscountExpiredBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // btnOk is the only child with a slot; any other view in the layout stays reachable only
    // through the root.
    sViewsWithIds.put(R.id.btnOk, 1);
  }

  @NonNull
  public final Button btnOk;

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Guarded by synchronized(this) on every read and write. The constructor replaces the initial
   * all-ones value with 0x1.
   */
  private long mDirtyFlags = -1L;

  public DialogRandomOfferDiscountExpiredBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: index 0 for the root and index 1 for btnOk.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private DialogRandomOfferDiscountExpiredBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Requires the view at R.id.btnOk to be a Button; any other type fails this cast.
    this.btnOk = (Button) bindings[1];
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the root's tag before setRootTag stores this binding on the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // Schedules executeBindings instead of running it now, so several invalidations made before
    // the rebind collapse into one.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        // Returns true from the constructor onward until executeBindings has run at least once.
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so there is never a change to react to.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The rebind does nothing but reset the mask.
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static DialogRandomOfferDiscountExpiredBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component. The three-argument form lets a parent supply layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRandomOfferDiscountExpiredBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the layout is also added to root.
    return ViewDataBinding.<DialogRandomOfferDiscountExpiredBinding>inflateInternal(inflater, R.layout.dialog_random_offer_discount_expired, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRandomOfferDiscountExpiredBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, for content set on a dialog afterwards.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRandomOfferDiscountExpiredBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogRandomOfferDiscountExpiredBinding>inflateInternal(inflater, R.layout.dialog_random_offer_discount_expired, null, false, component);
  }

  public static DialogRandomOfferDiscountExpiredBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRandomOfferDiscountExpiredBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from dialog_random_offer_discount_expired, or the cast fails.
    return (DialogRandomOfferDiscountExpiredBinding)bind(component, view, R.layout.dialog_random_offer_discount_expired);
  }
}
