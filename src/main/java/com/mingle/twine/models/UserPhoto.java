/*
 * Describes one photo from the server with three sized URLs and a status, extending UserMedia for
 * its id and local path. The static helpers turn a null photo or an empty URL into "", which
 * User.getPrimaryMediaUrl and getDisplayUrl rely on.
 */
package com.mingle.twine.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class UserPhoto extends UserMedia {

    @SerializedName("user_id")
    private int userId;

    @SerializedName("small_profile_url")
    private String smallProfileUrl;

    @SerializedName("medium_profile_url")
    private String mediumProfileUrl;

    @SerializedName("large_profile_url")
    private String largeProfileUrl;

    private String name;

    private String location;

    /**
     * Read and written under two names, getPhotoStatus/setPhotoStatus and getStatus/setStatus;
     * User.hasApprovedMedia compares it to "approved" ignoring case.
     */
    private String photo_status;

    /**
     * A null photo, a null URL and "" all give "", so callers can test the result with
     * TextUtils.isEmpty without checking the photo for null.
     */
    public static String getLargeUrlOrEmpty(UserPhoto photo) {
        String url = "";
        if (photo != null && !TextUtils.isEmpty(photo.getLargeProfileUrl())) {
            url = photo.getLargeProfileUrl();
        }
        return url;
    }

    public static String getMediumUrlOrEmpty(UserPhoto photo) {
        String url = "";
        if (photo != null && !TextUtils.isEmpty(photo.getMediumProfileUrl())) {
            url = photo.getMediumProfileUrl();
        }
        return url;
    }

    public static String getSmallUrlOrEmpty(UserPhoto photo) {
        String url = "";
        if (photo != null && !TextUtils.isEmpty(photo.getSmallProfileUrl())) {
            url = photo.getSmallProfileUrl();
        }
        return url;
    }

    public String getSmallProfileUrl() {
        return smallProfileUrl;
    }

    public String getMediumProfileUrl() {
        return mediumProfileUrl;
    }

    public String getLargeProfileUrl() {
        return largeProfileUrl;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public String getPhotoStatus() {
        return photo_status;
    }

    public void setPhotoStatus(String photoStatus) {
        this.photo_status = photoStatus;
    }

    public String getStatus() {
        return photo_status;
    }

    public void setStatus(String status) {
        this.photo_status = status;
    }

    /** The photo's URL as shown in a dialog (medium size), or "". */
    public static String getDisplayUrl(UserPhoto photo) {
        return getMediumUrlOrEmpty(photo);
    }
}
