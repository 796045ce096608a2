/*
 * Event for a new-fan notice, holding the message text and a long notification id that is 0 until
 * set.
 */
package com.mingle.twine.models.eventbus;

public class NewFanNotificationEvent {
  private String message;
  private long notificationId;

  public void setNotificationId(long notificationId) {
    this.notificationId = notificationId;
  }

  public long getNotificationId() {
    return notificationId;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }
}
