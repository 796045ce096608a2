/*
 * Inflates view_daily_set_of_like_item and keeps its root and two image views, found once by id,
 * for callers to use directly.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mingle.EuropianMingle.R;

/** Binding of view_daily_set_of_like_item (a view binding: its views by id, no variables). */
public final class ViewDailySetOfLikeItemBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivLike;

  private ViewDailySetOfLikeItemBinding(@NonNull View rootView, @NonNull ImageView ivAvatar, @NonNull ImageView ivLike) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivLike = ivLike;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDailySetOfLikeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so the parent only supplies layout parameters; attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.view_daily_set_of_like_item, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return new ViewDailySetOfLikeItemBinding(root, root.findViewById(R.id.ivAvatar), root.findViewById(R.id.ivLike));
  }
}
