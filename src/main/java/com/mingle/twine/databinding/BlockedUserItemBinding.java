/*
 * Abstract binding for one row of view_blocked_user_item, exposing a circular avatar, a name text,
 * a verified badge image and an unblock button. It declares no variables, so row content and
 * clicks are set on these fields by callers. Instances come from the inflate and bind methods,
 * which resolve the concrete subclass from the layout id through the library.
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
import de.hdodenhof.circleimageview.CircleImageView;
import com.mingle.EuropianMingle.R;

public abstract class BlockedUserItemBinding extends ViewDataBinding {
  /**
   * The avatar is a CircleImageView from the circleimageview library, not a plain ImageView.
   */
  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  /**
   * The badge image, exposed so callers can change its visibility or image.
   */
  @NonNull
  public final ImageView verifiedBadge;

  /**
   * The button callers attach their unblock action to.
   */
  @NonNull
  public final Button btnUnblock;

  /**
   * Assigns the four views in parameter order; the subclass must pass them in the same order.
   */
  protected BlockedUserItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView ivAvatar,
      TextView tvName,
      ImageView verifiedBadge,
      Button btnUnblock) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.verifiedBadge = verifiedBadge;
    this.btnUnblock = btnUnblock;
  }

  @NonNull
  public static BlockedUserItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BlockedUserItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates view_blocked_user_item and attaches it only when a parent is given and attachToRoot
    // is true.
    return ViewDataBinding.<BlockedUserItemBinding>inflateInternal(inflater, R.layout.view_blocked_user_item, root, attachToRoot, component);
  }

  @NonNull
  public static BlockedUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BlockedUserItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false return an unattached tree.
    return ViewDataBinding.<BlockedUserItemBinding>inflateInternal(inflater, R.layout.view_blocked_user_item, null, false, component);
  }

  public static BlockedUserItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BlockedUserItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root of an inflated view_blocked_user_item layout.
    return (BlockedUserItemBinding)bind(component, view, R.layout.view_blocked_user_item);
  }
}
