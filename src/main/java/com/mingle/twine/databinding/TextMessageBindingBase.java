package com.mingle.twine.databinding;

import android.view.View;
import android.widget.TextView;

/**
 * The base TextMessageBinding is built on: the ice-break row's text, which the ice-break adapters
 * read through LayoutIceBreakItemBinding.
 */
public abstract class TextMessageBindingBase extends LayoutIceBreakItemBinding {
  protected TextMessageBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textMessage) {
    super(_bindingComponent, _root, _localFieldCount, textMessage);
  }
}
