/*
 * Concrete binding for the dialog_confirm layout, exposing its title text, message text and
 * confirm and cancel buttons as public final fields. The public constructor asks mapBindings to
 * collect the root and the four id-mapped views into an array. The private constructor casts each
 * slot into its field, marks this binding on the root and calls invalidateAll. That sets one dirty
 * bit and requests a rebind; executeBindings later clears it, because the layout binds no
 * variables. Static inflate and bind methods build instances; the overloads without a component
 * use DataBindingUtil's default one.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public class DialogConfirmBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array: tvTitle 1, tvMessage 2, btnConfirm 3
    // and btnCancel 4. Slot 0 is the root, found without an id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvTitle, 1);
    sViewsWithIds.put(R.id.tvMessage, 2);
    sViewsWithIds.put(R.id.btnConfirm, 3);
    sViewsWithIds.put(R.id.btnCancel, 4);
  }

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnCancel;

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public DialogConfirmBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 5 holds slots 0 to 4; any new id-mapped view would need a new slot and a larger size.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private DialogConfirmBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Each cast relies on the view at that slot being of the declared type; a layout with a
    // different widget there would make the cast throw.
    this.tvTitle = (TextView) bindings[1];
    this.tvMessage = (TextView) bindings[2];
    this.btnConfirm = (Button) bindings[3];
    this.btnCancel = (Button) bindings[4];
    // The root is read from slot 0, and its tag is cleared once the mapping no longer needs it.
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // setRootTag records this binding on the root; invalidateAll comes last so every field is set
    // before a rebind can run.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Example: the field starts at -1, becomes 0x1 here, and stays nonzero until executeBindings
      // resets it.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Reads the flags under the same lock that invalidateAll and executeBindings use to write
      // them.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so nothing is observed and no field change can require a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // No variables to write into views, so the rebind consists only of clearing the flags.
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If root is null the inflater cannot attach, so attachToRoot has no effect.
    return ViewDataBinding.<DialogConfirmBinding>inflateInternal(inflater, R.layout.dialog_confirm, root, attachToRoot, component);
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The view is created with no parent and left unattached.
    return ViewDataBinding.<DialogConfirmBinding>inflateInternal(inflater, R.layout.dialog_confirm, null, false, component);
  }

  public static DialogConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogConfirmBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from dialog_confirm; the cast expects the library to map this
    // layout id to this class.
    return (DialogConfirmBinding)bind(component, view, R.layout.dialog_confirm);
  }
}
