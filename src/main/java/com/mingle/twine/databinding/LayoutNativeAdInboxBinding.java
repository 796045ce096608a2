/*
 * Binds the inbox native-ad layout to the views that the parent NativeAdBinding takes. The
 * constructor finds nine views by id in one walk of the tree, hands eight of them to the parent
 * and keeps the root LinearLayout itself. No variables or observed fields are declared, so
 * executeBindings only clears the dirty flag that invalidateAll sets before requestRebind
 * schedules a rebind.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.appodeal.ads.NativeAdView;
import com.appodeal.ads.NativeIconView;
import com.mingle.EuropianMingle.R;

public class LayoutNativeAdInboxBinding extends NativeAdBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so
    // ids start at 1, and the array length of 9 passed in the constructor must be the highest slot
    // plus one. For example, the view with id titleText lands in slot 7, where the constructor
    // casts it to TextView.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.button, 1);
    sViewsWithIds.put(R.id.iconView, 2);
    sViewsWithIds.put(R.id.rootLayout, 3);
    sViewsWithIds.put(R.id.nativeAdView, 4);
    sViewsWithIds.put(R.id.adContainer, 5);
    sViewsWithIds.put(R.id.ratingBar, 6);
    sViewsWithIds.put(R.id.titleText, 7);
    sViewsWithIds.put(R.id.bodyText, 8);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Starts with every bit set until the constructor's invalidateAll narrows it to 0x1.
   * hasPendingBindings reports true while any bit remains.
   */
  private long mDirtyFlags = -1L;

  public LayoutNativeAdInboxBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private LayoutNativeAdInboxBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (Button) bindings[1],
        (NativeIconView) bindings[2],
        (CardView) bindings[3],
        (NativeAdView) bindings[4],
        (FrameLayout) bindings[5],
        (RatingBar) bindings[6],
        (TextView) bindings[7],
        (TextView) bindings[8]);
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
}
