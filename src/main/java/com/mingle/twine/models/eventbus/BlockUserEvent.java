/*
 * Event carrying the result of blocking a user, with the user ids and a status string. The two
 * constants are the defined status values, but setStatus accepts any string without checking it.
 */
package com.mingle.twine.models.eventbus;

public class BlockUserEvent {
  public static final String BLOCK_USER_SUCCESS = "block_user_success";
  public static final String BLOCK_USER_FAILED = "block_user_failed";

  private int inboxUserId;
  private int userId;
  private String status;

  public String getStatus() {
    return status;
  }

  public int getUserId() {
    return userId;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setUserId(int userId) {
    this.userId = userId;
  }

  public void setInboxUserId(int inboxUserId) {
    this.inboxUserId = inboxUserId;
  }
}
