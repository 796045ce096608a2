/*
 * Binds the fragment_my_media layout. It holds a RecyclerView, a TextView and four Buttons as
 * final fields set once in the constructor. Static inflate and bind methods create or attach the
 * binding through ViewDataBinding using this layout's id.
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
import androidx.recyclerview.widget.RecyclerView;
import com.mingle.EuropianMingle.R;

public abstract class ProfileMediaBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView mediaRecyclerView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final Button addButton;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final Button galleryButton;

  @NonNull
  public final Button facebookButton;

  /**
   * Calls the ViewDataBinding constructor first, then stores each view in the order the parameters
   * arrive. The fields are final, so the views cannot be swapped later.
   */
  protected ProfileMediaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView mediaRecyclerView,
      TextView emptyView,
      Button addButton,
      Button deleteButton,
      Button galleryButton,
      Button facebookButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mediaRecyclerView = mediaRecyclerView;
    this.emptyView = emptyView;
    this.addButton = addButton;
    this.deleteButton = deleteButton;
    this.galleryButton = galleryButton;
    this.facebookButton = facebookButton;
  }

  @NonNull
  public static ProfileMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component; the one-argument form below does the same with no parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProfileMediaBinding>inflateInternal(inflater, R.layout.fragment_my_media, root, attachToRoot, component);
  }

  @NonNull
  public static ProfileMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root view is detached and the caller
    // must add it to a container.
    return ViewDataBinding.<ProfileMediaBinding>inflateInternal(inflater, R.layout.fragment_my_media, null, false, component);
  }

  public static ProfileMediaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProfileMediaBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for the view under fragment_my_media; the view is expected to be
    // that layout's inflated root.
    return (ProfileMediaBinding)bind(component, view, R.layout.fragment_my_media);
  }
}
