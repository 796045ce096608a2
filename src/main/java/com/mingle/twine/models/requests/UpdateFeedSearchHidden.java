/*
 * Request to change whether the user is hidden from feed search. It carries the user id and the
 * flag in addition to Base's device fields.
 */
package com.mingle.twine.models.requests;

import android.content.Context;

public class UpdateFeedSearchHidden extends Base {
  private int user_id;
  private boolean feed_search_hidden;

  public UpdateFeedSearchHidden(Context context) {
    super(context);
  }

  public void setUserId(int userId) {
    this.user_id = userId;
  }

  public int getUserId() {
    return user_id;
  }

  /**
   * getFeedSearchHidden and isFeedSearchHidden return the same field, which is false until set.
   */
  public boolean getFeedSearchHidden() {
    return feed_search_hidden;
  }

  public boolean isFeedSearchHidden() {
    return feed_search_hidden;
  }

  public void setFeedSearchHidden(boolean feedSearchHidden) {
    this.feed_search_hidden = feedSearchHidden;
  }
}
