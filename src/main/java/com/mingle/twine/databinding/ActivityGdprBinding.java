/*
 * Binds the GDPR layout and exposes its WebView and accept Button as public fields for the
 * screen's code to configure. The static table maps each view id to a slot in the array that
 * mapBindings fills, and the private constructor reads the views from those slots; slot 0 holds
 * the root LinearLayout. There are no variables, so a rebind only clears the dirty flag that
 * invalidateAll sets. Instances come from the inflate overloads or from bind, all of which pass
 * R.layout.activity_gdpr to ViewDataBinding.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public class ActivityGdprBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps ids to slot indices: webView to 1 and btnAccept to 2. Slot 0 is reserved for the root,
    // so the count given to mapBindings must be one more than the highest index.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.webView, 1);
    sViewsWithIds.put(R.id.btnAccept, 2);
  }

  @NonNull
  public final WebView webView;

  @NonNull
  public final Button btnAccept;

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public ActivityGdprBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 is the root plus the two id-mapped views; a smaller count would put the reads of slots 1
    // or 2 out of range.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ActivityGdprBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // These casts must agree with the view types in the layout, otherwise construction fails with
    // ClassCastException.
    this.webView = (WebView) bindings[1];
    this.btnAccept = (Button) bindings[2];
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules the first rebind; with no expressions, that rebind
    // changes no view.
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
    // The read happens under the same lock that invalidateAll and executeBindings use for their
    // writes, so a flag set on another thread is seen here.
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

  @NonNull
  public static ActivityGdprBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGdprBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The component argument is passed through to inflation as given; the overloads without it
    // supply the default component.
    return ViewDataBinding.<ActivityGdprBinding>inflateInternal(inflater, R.layout.activity_gdpr, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGdprBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGdprBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityGdprBinding>inflateInternal(inflater, R.layout.activity_gdpr, null, false, component);
  }

  public static ActivityGdprBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGdprBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityGdprBinding)bind(component, view, R.layout.activity_gdpr);
  }
}
