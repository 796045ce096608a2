/*
 * Binds the add-tag screen. At construction, mapBindings walks the view tree and fills a nine-slot
 * array: slot 0 is the root LinearLayout, and slots 1 to 8 are the views whose ids appear in
 * sViewsWithIds. Those eight views go to the parent constructor in slot order. The dirty-flag
 * methods drive rebinding, although executeBindings has nothing to apply and only clears the flag.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.mingle.EuropianMingle.R;

public class ActivityAddTagBinding extends ChatBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. The slot numbers must match the casts
    // in the private constructor; for example, R.id.toolbar maps to 7, and bindings[7] is cast to
    // Toolbar.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.editText, 1);
    sViewsWithIds.put(R.id.appBarLayout, 2);
    sViewsWithIds.put(R.id.flexboxLayout, 3);
    sViewsWithIds.put(R.id.recyclerView, 4);
    sViewsWithIds.put(R.id.titleText, 5);
    sViewsWithIds.put(R.id.subtitleText, 6);
    sViewsWithIds.put(R.id.toolbar, 7);
    sViewsWithIds.put(R.id.subtitleText2, 8);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public ActivityAddTagBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine is the array size: the root plus the eight mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ActivityAddTagBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The eight views are passed in slot order 1 to 8, so reordering the ids in the static block
    // without changing these casts would throw a ClassCastException or hand the wrong view to the
    // parent.
    super(bindingComponent, root, 0,
        (EditText) bindings[1],
        (AppBarLayout) bindings[2],
        (FlexboxLayout) bindings[3],
        (RecyclerView) bindings[4],
        (TextView) bindings[5],
        (TextView) bindings[6],
        (Toolbar) bindings[7],
        (TextView) bindings[8]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Leaves the flag at 0x1, so hasPendingBindings reports true until the first executeBindings
    // clears it.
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
