/*
 * Holds typed references to an ImageView, a TextView and a Button from the activity_invite_friend
 * layout, and offers static factories that either inflate that layout or wrap a view already
 * inflated from it. Each factory without a component argument forwards to its deprecated overload
 * with DataBindingUtil's default component, and those overloads hand the layout id to
 * ViewDataBinding, which builds the binding and returns it cast to this type. The class is
 * abstract and only keeps the views its constructor receives.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public abstract class InviteFriendBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final Button copyButton;

  /**
   * Subclasses pass the views they have already found; _localFieldCount goes to the base class,
   * which uses it to size its tracking of observed fields.
   */
  protected InviteFriendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeButton,
      TextView messageView,
      Button copyButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.messageView = messageView;
    this.copyButton = copyButton;
  }

  @NonNull
  public static InviteFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root may be null, and attachToRoot has an effect only when a parent is given.
   */
  @NonNull
  @Deprecated
  public static InviteFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<InviteFriendBinding>inflateInternal(inflater, R.layout.activity_invite_friend, root, attachToRoot, component);
  }

  @NonNull
  public static InviteFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, so the returned view is not attached anywhere.
   */
  @NonNull
  @Deprecated
  public static InviteFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<InviteFriendBinding>inflateInternal(inflater, R.layout.activity_invite_friend, null, false, component);
  }

  public static InviteFriendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view should be the root of an inflated activity_invite_friend layout, because the binding
   * built for that layout id is cast to this type.
   */
  @Deprecated
  public static InviteFriendBinding bind(@NonNull View view, @Nullable Object component) {
    return (InviteFriendBinding)bind(component, view, R.layout.activity_invite_friend);
  }
}
