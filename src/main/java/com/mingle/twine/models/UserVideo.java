/*
 * A video item in a user's media, mapped from JSON by Gson through snake_case keys. Null-safe
 * helpers return the large thumbnail or the full URL as a string that is never null.
 */
package com.mingle.twine.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class UserVideo extends UserMedia {

  /**
   * TextUtils.isEmpty treats null and "" alike, so a null video, a null URL or an empty URL all
   * give "" rather than null.
   */
  public static String safeThumbnailUrl(UserVideo userVideo) {
    if (userVideo != null && ! TextUtils.isEmpty(userVideo.getLargeThumbnailUrl())) {
        return userVideo.getLargeThumbnailUrl();
    }
    return "";
  }

  public static String safeFullUrl(UserVideo userVideo) {
    if (userVideo != null && ! TextUtils.isEmpty(userVideo.getFullUrl())) {
        return userVideo.getFullUrl();
    }
    return "";
  }

  @SerializedName("download_id")
  private int downloadId;
  @SerializedName("user_id")
  private int userId;
  @SerializedName("full_url")
  private String fullUrl;
  @SerializedName("large_thumbnail_url")
  private String largeThumbnailUrl;
  private String location;
  private String name;
  @SerializedName("video_status")
  private String videoStatus;

  public int getDownloadId() {
    return downloadId;
  }

  public String getFullUrl() {
    return fullUrl;
  }

  public String getLargeThumbnailUrl() {
    return largeThumbnailUrl;
  }

  public String getLocation() {
    return location;
  }

  public String getName() {
    return name;
  }

  public String getVideoStatus() {
    return videoStatus;
  }

  public void setVideoStatus(String videoStatus) {
    this.videoStatus = videoStatus;
  }

  /**
   * getStatus and setStatus read and write videoStatus, the same field as getVideoStatus and
   * setVideoStatus.
   */
  public String getStatus() {
    return getVideoStatus();
  }

  public void setStatus(String status) {
    setVideoStatus(status);
  }

  /**
   * Gives the same result as safeThumbnailUrl, including "" for a null video.
   */
  public static String getThumbnailUrl(UserVideo userVideo) {
    return safeThumbnailUrl(userVideo);
  }
}
