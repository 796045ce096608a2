/*
 * Event carrying the result of unblocking a user, with the user id and a status. The status should
 * hold one of the two constants, though setStatus accepts any string.
 */
package com.mingle.twine.models.eventbus;

public class UnblockUserEvent {
  public static final String UNBLOCK_USER_SUCCESS = "unblock_user_success";
  public static final String UNBLOCK_USER_FAILED = "unblock_user_failed";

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
}
