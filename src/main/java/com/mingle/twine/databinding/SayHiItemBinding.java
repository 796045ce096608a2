/*
 * Binds the view_sayhi_item row: a SwipeLayout, the row content as a nested ViewCharmItemBinding,
 * and a TextView named tvDelete. Callers reach this abstract class through inflate, which creates
 * the views from the layout, or through bind on an existing tree. Both paths end in
 * ViewDataBinding with the view_sayhi_item id, and the shorter overloads supply the default
 * component.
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
import com.mingle.global.widgets.swipelayout.view.SwipeLayout;

public abstract class SayHiItemBinding extends ViewDataBinding {
  @NonNull
  public final SwipeLayout swipeLayout;

  /**
   * Holds a binding object rather than a view, so the views of the nested row are reached through
   * that binding's own fields.
   */
  @NonNull
  public final ViewCharmItemBinding content;

  @NonNull
  public final TextView tvDelete;

  protected SayHiItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwipeLayout swipeLayout,
      ViewCharmItemBinding content,
      TextView tvDelete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.swipeLayout = swipeLayout;
    this.content = content;
    this.tvDelete = tvDelete;
  }

  @NonNull
  public static SayHiItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SayHiItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SayHiItemBinding>inflateInternal(inflater, R.layout.view_sayhi_item, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the inflated row gets no layout parameters until a container adds it.
   */
  @NonNull
  public static SayHiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SayHiItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SayHiItemBinding>inflateInternal(inflater, R.layout.view_sayhi_item, null, false, component);
  }

  public static SayHiItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument may be null; the result is cast, so the view must belong to
   * view_sayhi_item.
   */
  @Deprecated
  public static SayHiItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (SayHiItemBinding)bind(component, view, R.layout.view_sayhi_item);
  }
}
