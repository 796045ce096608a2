package com.mingle.twine.models.eventbus;

/**
 * Event to reload the data of a feed type
 */
public class ReloadFeed {
  private int feedType;

  public int getFeedType() {
    return feedType;
  }

  public void setFeedType(int feedType) {
    this.feedType = feedType;
  }
}
