/*
 * Abstract binding for a notification entry layout holding an avatar, an icon, a badge frame, a
 * title and an emoji-capable content text. Each of the five views is stored under its layout name
 * and again under a shorter alias set to the same object. The inflate methods build it from the
 * fragment_notification layout.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.mingle.EuropianMingle.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class FragmentNotificationBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView imageAvatar;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final FrameLayout layoutBadge;

  @NonNull
  public final EmojiAppCompatTextView txtNotificationContent;

  @NonNull
  public final TextView txtNotificationTitle;

  /**
   * The aliases map as follows: badgeFrame is layoutBadge, avatarImage is imageAvatar, iconImage
   * is imageIcon, titleText is txtNotificationTitle and bodyText is txtNotificationContent.
   */
  public final FrameLayout badgeFrame;

  public final CircleImageView avatarImage;

  public final ImageView iconImage;

  public final TextView titleText;

  public final EmojiAppCompatTextView bodyText;

  /**
   * The parameter list puts the title before the content, while the fields above declare the
   * content first. Assignment is by name, so the difference in order has no effect.
   */
  protected FragmentNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView imageAvatar, ImageView imageIcon, FrameLayout layoutBadge,
      TextView txtNotificationTitle, EmojiAppCompatTextView txtNotificationContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageAvatar = imageAvatar;
    this.imageIcon = imageIcon;
    this.layoutBadge = layoutBadge;
    this.txtNotificationContent = txtNotificationContent;
    this.txtNotificationTitle = txtNotificationTitle;
    this.badgeFrame = layoutBadge;
    this.avatarImage = imageAvatar;
    this.iconImage = imageIcon;
    this.titleText = txtNotificationTitle;
    this.bodyText = txtNotificationContent;
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNotificationBinding>inflateInternal(inflater, R.layout.fragment_notification, root, attachToRoot, component);
  }
}
