/*
 * Binds the unhappy-feedback layout, fragment_cs_bad_feedback, and exposes its three buttons. Two
 * buttons go to the superclass. This class aliases them as btnContactSupport and btnNoResponse and
 * holds the third, btnSafetyHub, itself. The static inflate and bind overloads build the binding
 * from a LayoutInflater or an existing view. mDirtyFlags, under the instance lock, tracks a
 * pending rebind that changes no view.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public class FragmentCsBadFeedbackBinding extends UnhappyFeedbackBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btnContactSupport, 1);
    sViewsWithIds.put(R.id.btnNoResponse, 2);
    sViewsWithIds.put(R.id.btnSafetyHub, 3);
  }

  @NonNull
  public final Button btnSafetyHub;

  @NonNull
  public final Button btnContactSupport;

  @NonNull
  public final Button btnNoResponse;

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public FragmentCsBadFeedbackBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root at 0 and the three mapped button ids at 1 to 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FragmentCsBadFeedbackBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 1 (btnContactSupport id) and 2 (btnNoResponse id) go to the superclass constructor.
    super(bindingComponent, root, 0,
        (Button) bindings[1],
        (Button) bindings[2]);
    this.btnSafetyHub = (Button) bindings[3];
    // The alias reads fields the superclass constructor has already set, since super runs before
    // any statement here.
    this.btnContactSupport = this.positiveButton;
    this.btnNoResponse = this.negativeButton;
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the root's layout tag, then setRootTag stores this binding on the root.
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
      // Only resets the flags, because no expressions are bound.
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static FragmentCsBadFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCsBadFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_cs_bad_feedback under root, attaching it when attachToRoot is true.
    return ViewDataBinding.<FragmentCsBadFeedbackBinding>inflateInternal(inflater, R.layout.fragment_cs_bad_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCsBadFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCsBadFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, leaving the caller to attach the returned root.
    return ViewDataBinding.<FragmentCsBadFeedbackBinding>inflateInternal(inflater, R.layout.fragment_cs_bad_feedback, null, false, component);
  }

  public static FragmentCsBadFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCsBadFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    // Creates a binding for a view already inflated from fragment_cs_bad_feedback and casts it to
    // this class.
    return (FragmentCsBadFeedbackBinding)bind(component, view, R.layout.fragment_cs_bad_feedback);
  }
}
