/*
 * Base binding for a terms screen that exposes the CoordinatorLayout, toolbar and version text,
 * while the web content frame and the feedback title stay unexposed.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class WebTermsBinding extends ViewDataBinding {

  public final CoordinatorLayout coordinatorLayout;
  public final Toolbar toolbar;
  public final TextView versionText;

  /**
   * layoutWebContent and twFeedbackTitle are accepted but not kept.
   */
  protected WebTermsBinding(Object bindingComponent, View root, int localFieldCount, CoordinatorLayout coordinatorLayout, FrameLayout layoutWebContent,
                            Toolbar toolbar, TextView versionText, TextView twFeedbackTitle) {
    super(bindingComponent, root, localFieldCount);

    this.coordinatorLayout = coordinatorLayout;
    this.toolbar = toolbar;
    this.versionText = versionText;
  }
}
