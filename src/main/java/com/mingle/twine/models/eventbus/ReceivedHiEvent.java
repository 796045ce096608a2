/*
 * Event for a received hi notice, holding the sender's id, the message, a type, a URL and an icon.
 * The type field has a setter but no getter.
 */
package com.mingle.twine.models.eventbus;

public class ReceivedHiEvent {
  private long notificationId;
  private int userId;
  private String message;
  private String type;
  private String url;
  private String icon;

  public void setNotificationId(long notificationId) {
    this.notificationId = notificationId;
  }

  public String getMessage() {
    return message;
  }

  public long getNotificationId() {
    return notificationId;
  }

  public String getUrl() {
    return url;
  }

  public int getUserId() {
    return userId;
  }

  public void setUserId(int userId) {
    this.userId = userId;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getIcon() {
    return icon;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  /** The sender's photo. */
  public String getPhotoUrl() {
    // Returns url as it is, so the result is null when no URL was set.
    return getUrl();
  }

  /** The second picture of the notice (the icon the server sends with the hi). */
  public String getBlurPhotoUrl() {
    // Returns icon as it is, so the result is null when setIcon was never called.
    return getIcon();
  }
}
