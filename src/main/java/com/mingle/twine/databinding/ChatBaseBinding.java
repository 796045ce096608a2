/*
 * Abstract holder for a chat screen's views. The constructor receives each view from a subclass,
 * passes the binding component, root and local field count on to ViewDataBinding, and keeps six of
 * the views in public final fields that callers read directly.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ChatBaseBinding extends ViewDataBinding {

  public final EditText editText;
  public final FlexboxLayout flexboxLayout;
  public final RecyclerView recyclerView;
  public final TextView titleText;
  public final TextView subtitleText;
  public final Toolbar toolbar;

  /**
   * Subclasses must pass views in this parameter order. Nothing here checks for null, so a null
   * argument leaves the matching field null.
   */
  protected ChatBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editText, AppBarLayout appBarLayout, FlexboxLayout flexboxLayout,
      RecyclerView recyclerView, TextView titleText, TextView subtitleText, Toolbar toolbar,
      TextView subtitleText2) {
    // The super call has to come first. Because the view fields are final, they can be set only
    // here, once, and stay fixed for the binding's life.
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.flexboxLayout = flexboxLayout;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.subtitleText = subtitleText2;
  }
}
