/*
 * Fills the abstract CoinsDialogBinding from a view tree whose root is a LinearLayout. The public
 * constructor collects the root and six id-mapped views into an array. The private one passes the
 * two containers, the coins text, the watch and cancel buttons and the progress bar to the
 * superclass constructor in a fixed order. The dirty flag only records whether a rebind is
 * pending, since no variables are bound.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public class DialogGetCoinsBinding extends CoinsDialogBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot numbers in the bindings array: layoutVideoAd 1, tvCoins 2, btnWatchAd 3, layoutPurchase
    // 4, progressBar 5, btnCancel 6; slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layoutVideoAd, 1);
    sViewsWithIds.put(R.id.tvCoins, 2);
    sViewsWithIds.put(R.id.btnWatchAd, 3);
    sViewsWithIds.put(R.id.layoutPurchase, 4);
    sViewsWithIds.put(R.id.progressBar, 5);
    sViewsWithIds.put(R.id.btnCancel, 6);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public DialogGetCoinsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 7 covers slot 0 plus the six mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private DialogGetCoinsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The argument order must match the superclass constructor's parameters; each cast assumes the
    // view at that slot has the declared type.
    super(bindingComponent, root, 0,
        (LinearLayout) bindings[1],
        (TextView) bindings[2],
        (Button) bindings[3],
        (LinearLayout) bindings[4],
        (ProgressBar) bindings[5],
        (Button) bindings[6]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Set last so every field is assigned before the requested rebind can run.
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
    // Nothing is observed, so field changes never mark this binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // No values are written to views; the rebind only resets the flags to 0.
      mDirtyFlags = 0;
    }
  }
}
