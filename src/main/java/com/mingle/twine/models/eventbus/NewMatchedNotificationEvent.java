/*
 * Event for a new match, holding the ids of both members in two forms (user and inbox user), the
 * partner's avatar, name, thumbnail and age, and the notice text. Several accessors are aliases
 * over the same fields, so code that uses different names still reads and writes one value.
 */
package com.mingle.twine.models.eventbus;

public class NewMatchedNotificationEvent {
  private int fromInboxUserId;
  private int fromUserId;
  private String matchedPartnerAvatar;
  private String message;
  private long notificationId;
  private int toInboxUserId;
  private int toUserId;

  public void setNotificationId(long notificationId) {
    this.notificationId = notificationId;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setToInboxUserId(int toInboxUserId) {
    this.toInboxUserId = toInboxUserId;
  }

  public String getMessage() {
    return message;
  }

  public long getNotificationId() {
    return notificationId;
  }

  public int getToInboxUserId() {
    return toInboxUserId;
  }

  public int getToUserId() {
    return toUserId;
  }

  public int getFromInboxUserId() {
    return fromInboxUserId;
  }

  public int getFromUserId() {
    return fromUserId;
  }

  public String getMatchedPartnerAvatar() {
    return matchedPartnerAvatar;
  }

  public void setToUserId(int toUserId) {
    this.toUserId = toUserId;
  }

  public void setFromInboxUserId(int inboxUserId) {
    this.fromInboxUserId = inboxUserId;
  }

  public void setFromUserId(int fromUserId) {
    this.fromUserId = fromUserId;
  }

  public void setMatchedPartnerAvatar(String matchedPartnerAvatar) {
    this.matchedPartnerAvatar = matchedPartnerAvatar;
  }

  /** The notification type of a match. */
  public String getType() {
    // Always returns "matched", whatever the fields hold.
    return "matched";
  }

  /** The matched partner's user id. */
  public void setMatchedUserId(int matchedUserId) {
    // Writes toUserId, so the value comes back from getToUserId and getOtherUserId.
    this.toUserId = matchedUserId;
  }

  /** The matched partner's photo. */
  public void setMatchedUserPhoto(String matchedUserPhoto) {
    // Writes matchedPartnerAvatar, which getMatchedPartnerAvatar, getUserAvatar and getPhotoUrl
    // also read.
    this.matchedPartnerAvatar = matchedUserPhoto;
  }

  public String getUserAvatar() {
    return matchedPartnerAvatar;
  }

  public String getMatchedUserName() {
    return matchedUserName;
  }

  public void setMatchedUserName(String matchedUserName) {
    this.matchedUserName = matchedUserName;
  }

  public String getMatchedUserThumbnail() {
    return matchedUserThumbnail;
  }

  public void setMatchedUserThumbnail(String matchedUserThumbnail) {
    this.matchedUserThumbnail = matchedUserThumbnail;
  }

  public int getMatchedUserAge() {
    return matchedUserAge;
  }

  public void setMatchedUserAge(int matchedUserAge) {
    this.matchedUserAge = matchedUserAge;
  }

  /**
   * These fields are declared after the methods that use them, which Java allows. They stay null
   * or 0 until their setters run.
   */
  private String matchedUserName;
  private String matchedUserThumbnail;
  private int matchedUserAge;

  /** The member the match notice was sent from. */
  public int getUserId() {
    return fromUserId;
  }

  /**
   * Returns fromInboxUserId, the inbox id that goes with getUserId; getOtherInboxUserId likewise
   * pairs toInboxUserId with getOtherUserId.
   */
  public int getInboxUserId() {
    return fromInboxUserId;
  }

  /** The member matched with. */
  public int getOtherUserId() {
    return toUserId;
  }

  public int getOtherInboxUserId() {
    return toInboxUserId;
  }

  /** The matched partner's photo. */
  public String getPhotoUrl() {
    return matchedPartnerAvatar;
  }
}
