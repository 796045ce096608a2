/*
 * Concrete binding for the get-coins layout. It maps 27 id-tagged views plus the root into one
 * array and hands slots 1 to 27 to the parent constructor, which stores them as public fields. The
 * order of the static table defines the slot numbers, and the private constructor must read the
 * slots in that same order with matching casts. The layout has no variables, so executeBindings
 * clears the dirty flag set by invalidateAll without touching any view.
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
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public class ActivityGetCoinsBinding2 extends ActivityGetCoinsBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each put pairs a view id with its slot; the indices run from 1 to 27 with no gaps, and slot
    // 0 belongs to the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.coinCountText, 2);
    sViewsWithIds.put(R.id.countdownText, 3);
    sViewsWithIds.put(R.id.loadingView, 4);
    sViewsWithIds.put(R.id.freeCoinLayout, 5);
    sViewsWithIds.put(R.id.freeCoinTitle, 6);
    sViewsWithIds.put(R.id.premiumRow, 7);
    sViewsWithIds.put(R.id.premiumCard, 8);
    sViewsWithIds.put(R.id.premiumButton, 9);
    sViewsWithIds.put(R.id.premiumSecondaryCard, 10);
    sViewsWithIds.put(R.id.premiumSecondaryButton, 11);
    sViewsWithIds.put(R.id.reviewRow, 12);
    sViewsWithIds.put(R.id.reviewCard, 13);
    sViewsWithIds.put(R.id.reviewButton, 14);
    sViewsWithIds.put(R.id.reviewSecondaryCard, 15);
    sViewsWithIds.put(R.id.reviewSecondaryButton, 16);
    sViewsWithIds.put(R.id.inviteRow, 17);
    sViewsWithIds.put(R.id.inviteCard, 18);
    sViewsWithIds.put(R.id.inviteButton, 19);
    sViewsWithIds.put(R.id.inviteSecondaryCard, 20);
    sViewsWithIds.put(R.id.inviteSecondaryButton, 21);
    sViewsWithIds.put(R.id.videoRow, 22);
    sViewsWithIds.put(R.id.videoCard, 23);
    sViewsWithIds.put(R.id.videoButton, 24);
    sViewsWithIds.put(R.id.videoSecondaryCard, 25);
    sViewsWithIds.put(R.id.videoSecondaryButton, 26);
    sViewsWithIds.put(R.id.productContainer, 27);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public ActivityGetCoinsBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 28 is 27 mapped ids plus the root at slot 0. Adding a view means adding a put with index 28
    // and raising this count to 29; otherwise the new slot is out of range.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
  }

  private ActivityGetCoinsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count is 0 because nothing is observed. The casts follow the parent's
    // parameter order, so bindings[2] becomes coinCountText and bindings[3] becomes countdownText.
    super(bindingComponent, root, 0,
        (Toolbar) bindings[1],
        (TextView) bindings[2],
        (TextView) bindings[3],
        (ProgressBar) bindings[4],
        (LinearLayout) bindings[5],
        (TextView) bindings[6],
        (LinearLayout) bindings[7],
        (CardView) bindings[8],
        (Button) bindings[9],
        (CardView) bindings[10],
        (Button) bindings[11],
        (LinearLayout) bindings[12],
        (CardView) bindings[13],
        (Button) bindings[14],
        (CardView) bindings[15],
        (Button) bindings[16],
        (LinearLayout) bindings[17],
        (CardView) bindings[18],
        (Button) bindings[19],
        (CardView) bindings[20],
        (Button) bindings[21],
        (LinearLayout) bindings[22],
        (CardView) bindings[23],
        (Button) bindings[24],
        (CardView) bindings[25],
        (Button) bindings[26],
        (LinearLayout) bindings[27]);
    // The parent does not expose the root, so it is kept privately here. Its tag is cleared once
    // mapping has used it, and setRootTag then records this binding on it.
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
      // True from construction until the first executeBindings, and again after each
      // invalidateAll.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no change notification can require a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
