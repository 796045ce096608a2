/*
 * Abstract binding with one TextView, labelText, tied to the item_suggest_tag_layout layout id.
 * ItemSuggestTagLayoutBinding is the concrete subclass, and it passes in the view with id
 * labelText. The factories without a component argument forward to deprecated overloads with
 * DataBindingUtil's default component, and those overloads inflate or bind that layout through
 * ViewDataBinding.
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

public abstract class LabelItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView labelText;

  /**
   * The single view is assigned once here, and _localFieldCount is passed to the base class.
   */
  protected LabelItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelText = labelText;
  }

  @NonNull
  public static LabelItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LabelItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The binding that the library creates for item_suggest_tag_layout is cast to
    // LabelItemBinding, which ItemSuggestTagLayoutBinding satisfies.
    return ViewDataBinding.<LabelItemBinding>inflateInternal(inflater, R.layout.item_suggest_tag_layout, root, attachToRoot, component);
  }

  @NonNull
  public static LabelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LabelItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LabelItemBinding>inflateInternal(inflater, R.layout.item_suggest_tag_layout, null, false, component);
  }

  public static LabelItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LabelItemBinding bind(@NonNull View view, @Nullable Object component) {
    // view must come from item_suggest_tag_layout for the cast to match.
    return (LabelItemBinding)bind(component, view, R.layout.item_suggest_tag_layout);
  }
}
