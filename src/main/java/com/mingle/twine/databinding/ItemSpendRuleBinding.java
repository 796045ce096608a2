/*
 * Binds the item_spend_rule layout to four typed view fields found by id and has no data
 * variables, so a rebind only clears a dirty flag. The public constructor has mapBindings collect
 * views into a five-slot array. The private constructor copies slots 1 to 4 into the fields,
 * stores the binding on the root and marks everything dirty. inflate creates the view itself and
 * then calls the public constructor.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mingle.EuropianMingle.R;

/** Views of one unlock offer row (item_spend_rule): its duration and its price in coins. */
public class ItemSpendRuleBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root, which
    // gets no field in this class.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.durationText, 1);
    sViewsWithIds.put(R.id.priceContainer, 2);
    sViewsWithIds.put(R.id.priceText, 3);
    sViewsWithIds.put(R.id.discountedPriceText, 4);
  }

  @NonNull
  public final TextView durationText;

  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView discountedPriceText;

  /**
   * Starts with every bit set, so the binding counts as pending even before invalidateAll narrows
   * the value to 0x1; executeBindings resets it to 0.
   */
  private long mDirtyFlags = -1L;

  public ItemSpendRuleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ItemSpendRuleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.durationText = (TextView) bindings[1];
    this.priceContainer = (LinearLayout) bindings[2];
    this.priceText = (TextView) bindings[3];
    this.discountedPriceText = (TextView) bindings[4];
    // Stores this binding on the root view so the data binding library can find it from that view
    // later.
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static ItemSpendRuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The view is always inflated unattached and added afterwards, so root must be non-null
    // whenever attachToRoot is true.
    View view = inflater.inflate(R.layout.item_spend_rule, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return new ItemSpendRuleBinding(DataBindingUtil.getDefaultComponent(), view);
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  /**
   * Example: right after construction the flags are 0x1, so this returns true; once
   * executeBindings has run they are 0, and it returns false.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * There is nothing to observe, since the local field count passed to the base class is 0.
   */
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
