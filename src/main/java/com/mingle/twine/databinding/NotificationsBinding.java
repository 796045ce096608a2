/*
 * Binds the notifications screen, which has a LinearLayout and a RecyclerView. inflate loads
 * R.layout.fragment_notifications through ViewDataBinding.inflateInternal, and the constructor
 * keeps both views in public fields.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.EuropianMingle.R;

public abstract class NotificationsBinding extends ViewDataBinding {

  public final LinearLayout linearLayout;
  public final RecyclerView recyclerView;

  protected NotificationsBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout linearLayout, RecyclerView recyclerView) {
    super(bindingComponent, root, localFieldCount);

    this.linearLayout = linearLayout;
    this.recyclerView = recyclerView;
  }

  /**
   * Uses DataBindingUtil's default component, so no DataBindingComponent needs to be passed.
   */
  public static NotificationsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotificationsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
    // Throws ClassCastException if the inflated layout maps to a different binding class.
    return (NotificationsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_notifications, root, attachToRoot, component);
  }
}
