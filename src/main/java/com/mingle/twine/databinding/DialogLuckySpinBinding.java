/*
 * Holds direct references to the views of the dialog_lucky_spin layout, so callers reach each view
 * without looking it up again. The constructor runs mapBindings over the inflated tree into 14
 * slots. Slot 0 is the root LinearLayout and slots 1 to 13 are the ids registered in
 * sViewsWithIds, each cast into a public final field. The layout binds no variables, so the
 * dirty-flag cycle only marks the binding dirty in invalidateAll and clears it in executeBindings.
 * The static inflate and bind methods route through ViewDataBinding using the default component.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public class DialogLuckySpinBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. Each number here must match the index
    // cast in the private constructor and stay below the 14 passed to mapBindings, or the field
    // gets the wrong view or the index is out of range.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.imgClose, 1);
    sViewsWithIds.put(R.id.layoutPoint, 2);
    sViewsWithIds.put(R.id.tvPoint, 3);
    sViewsWithIds.put(R.id.layoutPointDescription, 4);
    sViewsWithIds.put(R.id.imgSpin, 5);
    sViewsWithIds.put(R.id.imgAnchor, 6);
    sViewsWithIds.put(R.id.btnSpin, 7);
    sViewsWithIds.put(R.id.tvNextSpin, 8);
    sViewsWithIds.put(R.id.progress, 9);
    sViewsWithIds.put(R.id.btnRetry, 10);
    sViewsWithIds.put(R.id.imgShowUntilTomorrowApply, 11);
    sViewsWithIds.put(R.id.tvShowUntilTomorrowApply, 12);
    sViewsWithIds.put(R.id.viewTouch, 13);
  }

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final LinearLayout layoutPoint;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final LinearLayout layoutPointDescription;

  @NonNull
  public final com.mingle.twine.views.customviews.SpinView imgSpin;

  @NonNull
  public final ImageView imgAnchor;

  @NonNull
  public final Button btnSpin;

  @NonNull
  public final TextView tvNextSpin;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final ImageView imgShowUntilTomorrowApply;

  @NonNull
  public final TextView tvShowUntilTomorrowApply;

  @NonNull
  public final View viewTouch;

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Bit mask of pending rebinds, read and written only while synchronized on this; zero means
   * nothing is pending. After construction, invalidateAll only ever sets bit 0x1.
   */
  private long mDirtyFlags = -1L;

  public DialogLuckySpinBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The 14 slots are index 0 for the root plus the 13 ids in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private DialogLuckySpinBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no observable fields are tracked, which is why onFieldChange
    // always returns false.
    super(bindingComponent, root, 0);
    this.imgClose = (ImageView) bindings[1];
    this.layoutPoint = (LinearLayout) bindings[2];
    this.tvPoint = (TextView) bindings[3];
    this.layoutPointDescription = (LinearLayout) bindings[4];
    // The view registered as imgSpin must be a SpinView in the layout; any other type makes this
    // cast throw ClassCastException.
    this.imgSpin = (com.mingle.twine.views.customviews.SpinView) bindings[5];
    this.imgAnchor = (ImageView) bindings[6];
    this.btnSpin = (Button) bindings[7];
    this.tvNextSpin = (TextView) bindings[8];
    this.progress = (ProgressBar) bindings[9];
    this.btnRetry = (Button) bindings[10];
    this.imgShowUntilTomorrowApply = (ImageView) bindings[11];
    this.tvShowUntilTomorrowApply = (TextView) bindings[12];
    this.viewTouch = (View) bindings[13];
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Records this binding on the root view, so a later bind of the same root can return this
    // instance.
    setRootTag(root);
    // Runs last, after every field is assigned, so the scheduled rebind never sees a half-built
    // binding.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Setting a single bit is enough because executeBindings does no per-bit work.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Reads the flags under the same lock as the writers, so a flag set on another thread is
      // seen here.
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
      // Only resets the flags. There are no binding expressions to evaluate, so no view changes
      // here.
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static DialogLuckySpinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component. When attachToRoot is true, the inflated layout is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLuckySpinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogLuckySpinBinding>inflateInternal(inflater, R.layout.dialog_lucky_spin, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLuckySpinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLuckySpinBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller adds the root view itself.
    return ViewDataBinding.<DialogLuckySpinBinding>inflateInternal(inflater, R.layout.dialog_lucky_spin, null, false, component);
  }

  public static DialogLuckySpinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLuckySpinBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view comes from dialog_lucky_spin; a view from another layout yields
    // another binding type and the cast fails.
    return (DialogLuckySpinBinding)bind(component, view, R.layout.dialog_lucky_spin);
  }
}
