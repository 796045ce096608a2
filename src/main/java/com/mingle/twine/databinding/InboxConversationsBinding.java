/*
 * Binds the inbox conversations screen, which shows a list with pull-to-refresh, a swipeable list
 * variant, a progress bar and a premium-required panel. inflate loads
 * R.layout.fragment_inbox_conversations and casts the result. The constructor stores the
 * interactive views and containers in public fields. Callers reach the panel through
 * constraintLayout and the lists through recyclerView, swipeRecyclerView and swipeRefreshLayout.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.EuropianMingle.R;
import com.mingle.global.widgets.swipelayout.view.SupportSwipeLayoutRecyclerView;
import com.mingle.twine.views.customviews.OnlyVerticalSwipeRefreshLayout;

public abstract class InboxConversationsBinding extends ViewDataBinding {

  public final Button button;
  public final LinearLayout linearLayout;
  public final ConstraintLayout constraintLayout;
  public final ProgressBar progressBar;
  public final RecyclerView recyclerView;
  public final SupportSwipeLayoutRecyclerView swipeRecyclerView;
  public final OnlyVerticalSwipeRefreshLayout swipeRefreshLayout;

  /**
   * The blur image, the header layout and the three text views are received but not kept, so
   * callers must use the root view to reach them.
   */
  protected InboxConversationsBinding(Object bindingComponent, View root, int localFieldCount, Button button, ImageView imgBlur, ConstraintLayout includeHeader,
                                      LinearLayout linearLayout, ConstraintLayout clYouNeedPremium, ProgressBar progressBar, RecyclerView recyclerView,
                                      SupportSwipeLayoutRecyclerView swipeRecyclerView, OnlyVerticalSwipeRefreshLayout swipeRefreshLayout,
                                      TextView tvContent, TextView tvQuestion, TextView tvTitle) {
    super(bindingComponent, root, localFieldCount);

    this.button = button;
    this.linearLayout = linearLayout;
    // constraintLayout holds the premium-required panel passed as clYouNeedPremium, not the
    // includeHeader ConstraintLayout.
    this.constraintLayout = clYouNeedPremium;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.swipeRecyclerView = swipeRecyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  /**
   * Inflates with DataBindingUtil's default component.
   */
  public static InboxConversationsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InboxConversationsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
    // The cast fails with ClassCastException if the layout does not produce this binding type.
    return (InboxConversationsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_inbox_conversations, root, attachToRoot, component);
  }
}
