/*
 * Abstract binding for the blocked-users inbox screen with two fields: the binding of an included
 * app-bar layout and a FrameLayout content container. The toolbar is held as a
 * ViewAppBarLayoutBinding rather than as a view, so its own views are reached through that nested
 * binding. A subclass supplies both values. The static methods inflate or bind
 * R.layout.activity_inbox_blocked_users and cast the result to this type.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public abstract class ActivityInboxBlockedUsersBinding extends ViewDataBinding {
  /**
   * This is the nested binding of an included layout; ActivityInboxBlockedUsersBinding2 forwards
   * invalidation, pending checks and rebinds to it.
   */
  @NonNull
  public final ViewAppBarLayoutBinding toolbarLayout;

  @NonNull
  public final FrameLayout layoutContent;

  /**
   * Only stores the values; ActivityInboxBlockedUsersBinding2 passes 1 for _localFieldCount.
   */
  protected ActivityInboxBlockedUsersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewAppBarLayoutBinding toolbarLayout,
      FrameLayout layoutContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarLayout = toolbarLayout;
    this.layoutContent = layoutContent;
  }

  @NonNull
  public static ActivityInboxBlockedUsersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInboxBlockedUsersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityInboxBlockedUsersBinding>inflateInternal(inflater, R.layout.activity_inbox_blocked_users, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInboxBlockedUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInboxBlockedUsersBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Returns the inflated binding without attaching it to any parent.
    return ViewDataBinding.<ActivityInboxBlockedUsersBinding>inflateInternal(inflater, R.layout.activity_inbox_blocked_users, null, false, component);
  }

  public static ActivityInboxBlockedUsersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInboxBlockedUsersBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from activity_inbox_blocked_users.
    return (ActivityInboxBlockedUsersBinding)bind(component, view, R.layout.activity_inbox_blocked_users);
  }
}
