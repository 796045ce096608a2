/*
 * Abstract binding for the profile screen layout. It keeps the avatar, the verified badge, the
 * profile section, a loading bar, the toolbar and the app bar title, and four of these are also
 * exposed under aliases assigned the same object. The content layout and the photo fragment frame
 * passed to the constructor are not stored.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ProfileBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView avatarView;

  @NonNull
  public final CircleImageView imgVerified;

  @NonNull
  public final LinearLayout layoutProfile;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAppBarTitle;

  /**
   * profileLayout, progressBar, titleView and verifiedImage hold layoutProfile, progressLoading,
   * tvAppBarTitle and imgVerified respectively.
   */
  public final LinearLayout profileLayout;

  public final ProgressBar progressBar;

  public final TextView titleView;

  public final CircleImageView verifiedImage;

  protected ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatarView, CircleImageView imgVerified, LinearLayout layoutContent,
      LinearLayout layoutProfile, FrameLayout photoFragment, ProgressBar progressLoading,
      Toolbar toolbar, TextView tvAppBarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.imgVerified = imgVerified;
    this.layoutProfile = layoutProfile;
    this.progressLoading = progressLoading;
    this.toolbar = toolbar;
    this.tvAppBarTitle = tvAppBarTitle;
    this.profileLayout = layoutProfile;
    this.progressBar = progressLoading;
    this.titleView = tvAppBarTitle;
    this.verifiedImage = imgVerified;
  }
}
