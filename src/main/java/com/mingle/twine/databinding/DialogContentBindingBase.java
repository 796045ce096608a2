package com.mingle.twine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The base DialogContentBinding is built on: the test mode dialog's close button and content
 * text, which TestModeDialog reads through DialogTestModeBinding.
 */
public abstract class DialogContentBindingBase extends DialogTestModeBinding {
  protected DialogContentBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnClose, TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount, btnClose, tvContent);
  }
}
