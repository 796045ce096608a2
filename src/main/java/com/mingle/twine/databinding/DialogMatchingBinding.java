/*
 * Fills the six view fields of its FragmentMatchBinding parent from a layout with a FrameLayout
 * root. mapBindings uses 7 slots: the root at index 0 and the six registered ids at 1 to 6. Those
 * six are cast and passed to the parent constructor in order: a background view, two
 * CircleImageViews, a description text and two buttons. The dirty-flag cycle has no expressions
 * behind it.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import de.hdodenhof.circleimageview.CircleImageView;
import com.mingle.EuropianMingle.R;

public class DialogMatchingBinding extends FragmentMatchBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // The slot numbers fix the order of the casts in the constructor; renumbering one id moves its
    // view into a different parent field.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.backgroundView, 1);
    sViewsWithIds.put(R.id.myAvatar, 2);
    sViewsWithIds.put(R.id.friendAvatar, 3);
    sViewsWithIds.put(R.id.descriptionText, 4);
    sViewsWithIds.put(R.id.sendMessageButton, 5);
    sViewsWithIds.put(R.id.skipButton, 6);
  }

  @NonNull
  private final FrameLayout mboundView0;

  private long mDirtyFlags = -1L;

  public DialogMatchingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 slots: the root plus the six ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private DialogMatchingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order must follow the parent constructor's parameters. Swapping the two
    // CircleImageView slots still compiles but puts myAvatar and friendAvatar in each other's
    // fields.
    super(bindingComponent, root, 0,
        (View) bindings[1],
        (CircleImageView) bindings[2],
        (CircleImageView) bindings[3],
        (TextView) bindings[4],
        (Button) bindings[5],
        (Button) bindings[6]);
    this.mboundView0 = (FrameLayout) bindings[0];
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
      // Only clears the flag, since no view depends on bound data.
      mDirtyFlags = 0;
    }
  }
}
