/*
 * Abstract holder for a ListView of entries and a confirm Button from the
 * activity_language_selection layout. The static factories either inflate that layout or wrap an
 * existing root view of it. Each overload without a component passes DataBindingUtil's default
 * component to its deprecated twin, which calls ViewDataBinding with the layout id and casts the
 * result.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public abstract class LanguageSelectionBinding extends ViewDataBinding {
  @NonNull
  public final ListView listLanguages;

  @NonNull
  public final Button btnConfirm;

  /**
   * Both views come from the subclass; this constructor only stores them and passes
   * _localFieldCount to the base class.
   */
  protected LanguageSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView listLanguages,
      Button btnConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listLanguages = listLanguages;
    this.btnConfirm = btnConfirm;
  }

  @NonNull
  public static LanguageSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // If root is null, attachToRoot is ignored and the view is returned unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LanguageSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LanguageSelectionBinding>inflateInternal(inflater, R.layout.activity_language_selection, root, attachToRoot, component);
  }

  @NonNull
  public static LanguageSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LanguageSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is passed, so the inflated root is not attached to anything.
    return ViewDataBinding.<LanguageSelectionBinding>inflateInternal(inflater, R.layout.activity_language_selection, null, false, component);
  }

  public static LanguageSelectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LanguageSelectionBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of an activity_language_selection layout, because the binding built
    // for that layout id is cast to this type.
    return (LanguageSelectionBinding)bind(component, view, R.layout.activity_language_selection);
  }
}
