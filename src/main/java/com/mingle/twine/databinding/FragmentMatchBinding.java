/*
 * Declares typed view fields for the matching dialog layout: a background view, two circular
 * avatars, a description text, two buttons and an animation view. Being abstract, it gets most
 * views from a subclass through the protected constructor and looks up the animation view itself.
 * Every static inflate and bind method goes through ViewDataBinding with R.layout.dialog_matching,
 * so the layout id is fixed here.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import de.hdodenhof.circleimageview.CircleImageView;
import com.mingle.EuropianMingle.R;

public abstract class FragmentMatchBinding extends ViewDataBinding {
  @NonNull
  public final View backgroundView;

  @NonNull
  public final CircleImageView myAvatar;

  @NonNull
  public final CircleImageView friendAvatar;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final Button sendMessageButton;

  @NonNull
  public final Button skipButton;
  public final com.airbnb.lottie.LottieAnimationView animationView;


  protected FragmentMatchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View backgroundView,
      CircleImageView myAvatar,
      CircleImageView friendAvatar,
      TextView descriptionText,
      Button sendMessageButton,
      Button skipButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundView = backgroundView;
    this.myAvatar = myAvatar;
    this.friendAvatar = friendAvatar;
    this.descriptionText = descriptionText;
    this.sendMessageButton = sendMessageButton;
    this.skipButton = skipButton;
    // Looked up with findViewById on the root instead of being passed in, so it is found only if
    // that view sits under _root; findViewById returns null otherwise.
    this.animationView = _root.findViewById(R.id.animationView);
  }

  @NonNull
  public static FragmentMatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates dialog_matching even though the class name says fragment; the overloads without a
    // component pass the default component into this one.
    return ViewDataBinding.<FragmentMatchBinding>inflateInternal(inflater, R.layout.dialog_matching, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentMatchBinding>inflateInternal(inflater, R.layout.dialog_matching, null, false, component);
  }

  public static FragmentMatchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMatchBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMatchBinding)bind(component, view, R.layout.dialog_matching);
  }
}
