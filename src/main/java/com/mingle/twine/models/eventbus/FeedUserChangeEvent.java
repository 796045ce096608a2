/*
 * Tells feed fragments that a feed user changed, and which fragments should react.
 */
package com.mingle.twine.models.eventbus;

import com.mingle.twine.fragments.AbstractFeedFragment;

public class FeedUserChangeEvent {
  public static final String NONE = "NONE";
  public static final String ALL_SCREEN = "ALL_SCREEN";
  private int feedId;
  private String className; //full class name, one of NONE, ALL_SCREEN, or fragment class name

  public FeedUserChangeEvent(int feedId, String className) {
    this.feedId = feedId;
    this.className = className;
  }

  /**
   * ALL_SCREEN reaches every fragment and NONE reaches none. Any other value is a class name:
   * every fragment except that class is reached, compared case-insensitively. className must be
   * non-null, and feedFragment too unless className is ALL_SCREEN.
   */
  public boolean appliesTo(AbstractFeedFragment feedFragment) {
    return className.equalsIgnoreCase(ALL_SCREEN) || (
        !className.equalsIgnoreCase(NONE) && !className.equalsIgnoreCase(
            feedFragment.getClass().getName()));
  }

  public int getFeedId() {
    return feedId;
  }
}
