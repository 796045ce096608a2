/*
 * Binds a priced package-item layout to the inherited PackageItemBinding fields. mapBindings fills
 * eight slots: slot 0 is the root LinearLayout, and slots 1 to 7 hold a background View and six
 * TextViews. All eight go to the parent constructor in slot order. No variables are bound, so
 * rebinds only clear the dirty flag.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public class LayoutPaPackagePayBinding extends PackageItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.background, 1);
    sViewsWithIds.put(R.id.monthsText, 2);
    sViewsWithIds.put(R.id.monthsLabel, 3);
    sViewsWithIds.put(R.id.priceText, 4);
    sViewsWithIds.put(R.id.pricePerMonthText, 5);
    sViewsWithIds.put(R.id.discountText, 6);
    // The constructor's cast order must match these slots. For example, the view with id priceText
    // lands in slot 4 and is the fifth view passed to the parent, after the root, background,
    // monthsText and monthsLabel.
    sViewsWithIds.put(R.id.badgeText, 7);
  }

  private long mDirtyFlags = -1L;

  public LayoutPaPackagePayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private LayoutPaPackagePayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (LinearLayout) bindings[0],
        (View) bindings[1],
        (TextView) bindings[2],
        (TextView) bindings[3],
        (TextView) bindings[4],
        (TextView) bindings[5],
        (TextView) bindings[6],
        (TextView) bindings[7]);
    // packageRoot is inherited. Its tag is cleared here before setRootTag stores this binding on
    // root.
    this.packageRoot.setTag(null);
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
}
