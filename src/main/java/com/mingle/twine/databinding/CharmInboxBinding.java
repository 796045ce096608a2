/*
 * Abstract binding for fragment_inbox_charm, a list screen with pull-to-refresh. It exposes the
 * refresh layout, the recycler view, an empty-state container and a button inside that screen.
 * There are no variables, so callers wire the adapter, refresh listener and visibility through
 * these fields. The inflate and bind methods resolve the concrete subclass from the layout id
 * through the library.
 */
package com.mingle.twine.databinding;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.mingle.EuropianMingle.R;

public abstract class CharmInboxBinding extends ViewDataBinding {
  /**
   * Its refresh listener and spinner state are controlled by callers.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * The list that shows the charm items; its adapter is set by callers.
   */
  @NonNull
  public final RecyclerView charmsRecyclerView;

  /**
   * The container callers can show when the list has no items.
   */
  @NonNull
  public final LinearLayout emptyView;

  /**
   * The button callers attach a click handler to.
   */
  @NonNull
  public final Button openMeetButton;

  /**
   * Stores the four views in the order the subclass passes them.
   */
  protected CharmInboxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwipeRefreshLayout swipeRefreshLayout,
      RecyclerView charmsRecyclerView,
      LinearLayout emptyView,
      Button openMeetButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.charmsRecyclerView = charmsRecyclerView;
    this.emptyView = emptyView;
    this.openMeetButton = openMeetButton;
  }

  @NonNull
  public static CharmInboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CharmInboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_inbox_charm, attaching to root only when attachToRoot is true.
    return ViewDataBinding.<CharmInboxBinding>inflateInternal(inflater, R.layout.fragment_inbox_charm, root, attachToRoot, component);
  }

  @NonNull
  public static CharmInboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CharmInboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and false give a detached tree, for callers that attach it later.
    return ViewDataBinding.<CharmInboxBinding>inflateInternal(inflater, R.layout.fragment_inbox_charm, null, false, component);
  }

  public static CharmInboxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CharmInboxBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of an inflated fragment_inbox_charm layout.
    return (CharmInboxBinding)bind(component, view, R.layout.fragment_inbox_charm);
  }
}
