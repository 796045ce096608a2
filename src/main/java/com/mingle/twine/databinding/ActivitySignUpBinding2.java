/*
 * Supplies the concrete sign-up binding. mapBindings places the root and fifteen id-mapped views
 * in a sixteen-slot array, and the constructor casts slots 1 to 15 into the parent's typed fields.
 * The root LinearLayout stays private, this binding is stored on it, and one dirty flag records
 * pending rebinds. With no variables, executeBindings only clears that flag.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public class ActivitySignUpBinding2 extends ActivitySignUpBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each index must line up with both the cast and the parent parameter in the constructor. For
    // example, tvPolicy is slot 14 and is cast to TextView, matching the parent's fourteenth view
    // parameter.
    sViewsWithIds.put(R.id.layoutContent, 1);
    sViewsWithIds.put(R.id.imgLogo, 2);
    sViewsWithIds.put(R.id.btnLanguage, 3);
    sViewsWithIds.put(R.id.tvLanguage, 4);
    sViewsWithIds.put(R.id.tvEmailTitle, 5);
    sViewsWithIds.put(R.id.btnEmail, 6);
    sViewsWithIds.put(R.id.imgEmail, 7);
    sViewsWithIds.put(R.id.btnSignUpEmail, 8);
    sViewsWithIds.put(R.id.tvOr, 9);
    sViewsWithIds.put(R.id.btnFacebook, 10);
    sViewsWithIds.put(R.id.imgFacebook, 11);
    sViewsWithIds.put(R.id.btnGoogle, 12);
    sViewsWithIds.put(R.id.imgGoogle, 13);
    sViewsWithIds.put(R.id.tvPolicy, 14);
    sViewsWithIds.put(R.id.progressBar, 15);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Every bit starts set, so the binding reports itself pending until a pass runs.
   */
  private long mDirtyFlags = -1L;

  public ActivitySignUpBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 16 = the root at slot 0 plus the fifteen views listed above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private ActivitySignUpBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (LinearLayout) bindings[1],
        (ImageView) bindings[2],
        (LinearLayout) bindings[3],
        (TextView) bindings[4],
        (TextView) bindings[5],
        (Button) bindings[6],
        (ImageView) bindings[7],
        (Button) bindings[8],
        (TextView) bindings[9],
        (Button) bindings[10],
        (ImageView) bindings[11],
        (Button) bindings[12],
        (ImageView) bindings[13],
        (TextView) bindings[14],
        (ProgressBar) bindings[15]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // The root's plain tag is cleared after mapping; setRootTag then stores this binding on the
    // root so bind can find it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the flag to 0x1 and schedules the first binding pass.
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
      // No expressions exist, so the pass only clears the flag.
      mDirtyFlags = 0;
    }
  }
}
