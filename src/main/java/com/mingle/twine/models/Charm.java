/*
 * One charm record with sender, receiver, coin counts, timestamps kept as strings, and summary
 * text. Identity is the id alone, so two objects can be equal yet differ in content.
 * isContentEqual compares the displayed fields instead. updateFromFeedUser overwrites the name and
 * photo url from a FeedUser and picks the photo size based on where the update came from.
 */
package com.mingle.twine.models;

import com.google.gson.annotations.SerializedName;
import com.mingle.twine.utils.AppUtils;

import java.io.Serializable;

public class Charm implements Serializable {

    private int id;
    private int user_id;
    private int receiver_id;
    private int received_rewardable_coins;
    private int rewardable_coins;
    private String name;
    private String profile_photo_url;
    private String latest_charmed_at;
    private String created_at;
    private String updated_at;
    private String viewed_at;
    private String summary_message;
    private String message;
    private int unviewed_charms_count;

    @SerializedName("user_verified")
    private boolean userVerified;

    public void setId(int id) {
        this.id = id;
    }

    public void setReceived_rewardable_coins(int received_rewardable_coins) {
        this.received_rewardable_coins = received_rewardable_coins;
    }

    public void setReceiver_id(int receiver_id) {
        this.receiver_id = receiver_id;
    }

    public void setRewardable_coins(int rewardable_coins) {
        this.rewardable_coins = rewardable_coins;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object obj) {
        // Uses instanceof, so a null or foreign object is unequal, while a subclass instance with
        // the same id counts as equal.
        if (!(obj instanceof Charm)) return false;

        Charm other = (Charm) obj;
        return (this.id == other.getId());
    }

    @Override
    public int hashCode() {
        // Hashing the id alone keeps hashCode consistent with the id-only equals.
        return id;
    }


    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getReceivedRewardableCoins() {
        return received_rewardable_coins;
    }

    public int getReceiverId() {
        return receiver_id;
    }

    public int getRewardableCoins() {
        return rewardable_coins;
    }

    public String getSummaryMessage() {
        return summary_message;
    }

    public int getUnviewedCharmsCount() {
        return unviewed_charms_count;
    }

    public String getUpdatedAt() {
        return updated_at;
    }

    public int getUserId() {
        return user_id;
    }

    public String getViewedAt() {
        return viewed_at;
    }

    public boolean isUserVerified() {
        return userVerified;
    }

    public String getCreatedAt() {
        return created_at;
    }

    public int getId() {
        return id;
    }

    public String getLatestCharmedAt() {
        return latest_charmed_at;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * This setter and setProfile_photo_url write the same field.
     */
    public void setProfilePhotoUrl(String profilePhotoUrl) {
        this.profile_photo_url = profilePhotoUrl;
    }

    public String getProfile_photo_url() {
        return profile_photo_url;
    }

    public void setProfile_photo_url(String profilePhotoUrl) {
        this.profile_photo_url = profilePhotoUrl;
    }

    public void setSummaryMessage(String summaryMessage) {
        this.summary_message = summaryMessage;
    }

    public String getProfilePhotoUrl() {
        return profile_photo_url;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updated_at = updatedAt;
    }

    public void setViewedAt(String viewedAt) {
        this.viewed_at = viewedAt;
    }

    public void setCreatedAt(String createdAt) {
        this.created_at = createdAt;
    }

    public void setLatest_charmed_at(String latest_charmed_at) {
        this.latest_charmed_at = latest_charmed_at;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /**
     * This setter and setUnviewed_charms_count write the same field.
     */
    public void setUnviewedCharmsCount(int unviewedCharmsCount) {
        this.unviewed_charms_count = unviewedCharmsCount;
    }

    public void setUnviewed_charms_count(int unviewed_charms_count) {
        this.unviewed_charms_count = unviewed_charms_count;
    }

    public void setSummary_message(String summary_message) {
        this.summary_message = summary_message;
    }

    public void setUserVerified(boolean userVerified) {
        this.userVerified = userVerified;
    }

    /**
     * A null argument gives false. Otherwise only the summary texts are compared.
     */
    public boolean isSummaryEqual(Charm otherCharm) {
        if (otherCharm != null) {
            return AppUtils.objectsEqual(summary_message, otherCharm.getSummaryMessage());
        }
        return false;
    }

    /**
     * Prefers the small size of the primary photo, then the primary video's thumbnail, and falls
     * back to an empty string when the profile has neither.
     */
    private String getAlternatePhotoUrl(FeedUser profile) {
        if (profile.getPrimaryPhoto() != null) {
            return UserPhoto.getSmallUrlOrEmpty(profile.getPrimaryPhoto());
        } else if (profile.getPrimaryVideo() != null) {
            return UserVideo.safeThumbnailUrl(profile.getPrimaryVideo());
        }
        return "";
    }

    /**
     * The argument must be non-null, because its fields are read directly. The comparison leaves
     * out id, user_id, receiver_id, message and userVerified.
     */
    public boolean isContentEqual(Charm otherCharm) {
        return (AppUtils.objectsEqual(name, otherCharm.name) &&
                AppUtils.objectsEqual(viewed_at, otherCharm.viewed_at) &&
                AppUtils.objectsEqual(profile_photo_url, otherCharm.profile_photo_url) &&
                AppUtils.objectsEqual(created_at, otherCharm.created_at) &&
                received_rewardable_coins == otherCharm.received_rewardable_coins &&
                AppUtils.objectsEqual(latest_charmed_at, otherCharm.latest_charmed_at) &&
                rewardable_coins == otherCharm.rewardable_coins &&
                unviewed_charms_count == otherCharm.unviewed_charms_count &&
                isSummaryEqual(otherCharm)
        );
    }

    /**
     * A null feedUser leaves the charm unchanged. The notification path takes the medium photo
     * url, and any other path takes the small one.
     */
    public void updateFromFeedUser(FeedUser feedUser, boolean isFromNotification) {
        if (feedUser != null) {
            this.name = feedUser.getName();
            if (isFromNotification) {
                this.profile_photo_url = getPrimaryPhotoUrl(feedUser);
            } else {
                this.profile_photo_url = getAlternatePhotoUrl(feedUser);
            }
        }
    }

    /**
     * Same fallback order as getAlternatePhotoUrl, but it uses the medium photo size.
     */
    private String getPrimaryPhotoUrl(FeedUser profile) {
        if (profile.getPrimaryPhoto() != null) {
            return UserPhoto.getMediumUrlOrEmpty(profile.getPrimaryPhoto());
        } else if (profile.getPrimaryVideo() != null) {
            return UserVideo.safeThumbnailUrl(profile.getPrimaryVideo());
        }
        return "";
    }

    /**
     * Returns the same count as getUnviewedCharmsCount.
     */
    public int getUnreadCount() {
        return unviewed_charms_count;
    }
}
