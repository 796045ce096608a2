/*
 * Abstract binding type for the view_inbox_tab_his layout, with two text views, tvTitle and
 * tvBadge, that a subclass constructor stores once. Static inflate and bind helpers route through
 * the data binding library for R.layout.view_inbox_tab_his and cast the result to this type. The
 * overloads without a component argument use DataBindingUtil's default component.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public abstract class InboxTabHisBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvBadge;

  /**
   * The order of the two TextView parameters decides which view becomes tvTitle and which becomes
   * tvBadge, so subclasses must pass them in that order.
   */
  protected InboxTabHisBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvTitle,
      TextView tvBadge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.tvBadge = tvBadge;
  }

  @NonNull
  public static InboxTabHisBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InboxTabHisBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<InboxTabHisBinding>inflateInternal(inflater, R.layout.view_inbox_tab_his, root, attachToRoot, component);
  }

  @NonNull
  public static InboxTabHisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InboxTabHisBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned binding's root view is detached and
    // gets no parent layout parameters.
    return ViewDataBinding.<InboxTabHisBinding>inflateInternal(inflater, R.layout.view_inbox_tab_his, null, false, component);
  }

  public static InboxTabHisBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InboxTabHisBinding bind(@NonNull View view, @Nullable Object component) {
    return (InboxTabHisBinding)bind(component, view, R.layout.view_inbox_tab_his);
  }
}
