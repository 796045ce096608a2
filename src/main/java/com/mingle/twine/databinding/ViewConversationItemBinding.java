/*
 * Binds the conversation row layout, whose root is a SwipeLayout, to a binding that holds only
 * that root. Static inflate and bind methods produce instances; construction maps the root, stores
 * the binding on it and queues one rebind, which does nothing but clear the dirty flag.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.mingle.global.widgets.swipelayout.view.SwipeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public class ViewConversationItemBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Null because only the tagged root is mapped, so the constructor asks for a bindings array of
    // length 1.
    sViewsWithIds = null;
  }

  @NonNull
  private final SwipeLayout mboundView0;

  private long mDirtyFlags = -1L;

  public ViewConversationItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private ViewConversationItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // The cast throws ClassCastException if the layout's root is not a SwipeLayout.
    this.mboundView0 = (SwipeLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root view so it can be found from the view later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Plain assignment, not OR: the one flag bit is the whole state, so setting it replaces the
      // initial -1.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Stays true from construction until the scheduled pass runs executeBindings.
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
  public static ViewConversationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Convenience overload that supplies the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewConversationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewConversationItemBinding>inflateInternal(inflater, R.layout.view_conversation_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewConversationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewConversationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so no container layout parameters are applied at inflation.
    return ViewDataBinding.<ViewConversationItemBinding>inflateInternal(inflater, R.layout.view_conversation_item, null, false, component);
  }

  public static ViewConversationItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewConversationItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from view_conversation_item.
    return (ViewConversationItemBinding)bind(component, view, R.layout.view_conversation_item);
  }
}
