/*
 * Holds the views of fragment_home_tabs, found by id lookup rather than through data binding.
 * inflate builds the view tree and may add it to the parent, then the private constructor reads
 * each field once from the root. The included hidden-feed section gets its own holder, whose
 * lookups start from that section's root view.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mingle.EuropianMingle.R;
import com.mingle.global.widgets.AnimatedTabBarIndicator;
import com.mingle.twine.views.customviews.SwipableViewPager;

/** Views of fragment_home_tabs: the tab titles, the pager, the viewed-me badge and the hidden-feed overlay. */
public class FragmentHomeTabsBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AnimatedTabBarIndicator tabIndicator;

  @NonNull
  public final SwipableViewPager viewPager;

  @NonNull
  public final TextView viewedMeBadge;

  @NonNull
  public final HiddenFeedLayout hiddenFeedLayout;

  /**
   * Only reachable through inflate, so rootView is always the root of fragment_home_tabs.
   */
  private FragmentHomeTabsBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.tabIndicator = rootView.findViewById(R.id.tabIndicator);
    this.viewPager = rootView.findViewById(R.id.viewPager);
    this.viewedMeBadge = rootView.findViewById(R.id.viewedMeBadge);
    // The lookup searches the included layout's subtree, so overlay and refreshButton only need
    // unique ids within it.
    this.hiddenFeedLayout = new HiddenFeedLayout(rootView.findViewById(R.id.hiddenFeedLayout));
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeTabsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so parent only provides layout parameters; the addView
    // below does the attaching, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentHomeTabsBinding(root);
  }

  /** Views of the included view_hidden_feed. */
  public static final class HiddenFeedLayout {
    @NonNull
    public final View overlay;

    @NonNull
    public final View refreshButton;

    /**
     * root is the root of the included layout; both lookups search only inside it.
     */
    HiddenFeedLayout(@NonNull View root) {
      this.overlay = root.findViewById(R.id.overlay);
      this.refreshButton = root.findViewById(R.id.refreshButton);
    }
  }
}
