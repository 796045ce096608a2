/*
 * Carries the optional payload of a system notification in one object with fields for many
 * notification kinds, so most fields are unset for any single notification. Snake-case fields
 * match keys by their own names, and the five camel-case fields match through @SerializedName.
 * Getters return fields untouched except getRewardCredits, and the second block repeats many
 * first-block getters under other names, so both read one shared field and change together.
 * Primitive int fields read as 0 when absent, while Boolean, Integer and object fields read as
 * null.
 */
package com.mingle.twine.models.response;

import com.google.gson.annotations.SerializedName;
import com.mingle.twine.models.DiscountReward;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.models.UserVideo;

import java.util.List;

public class SystemNotificationExtraInfo {
    private String video_status;
    private String photo_status;
    private List<UserVideo> videos;
    private List<UserPhoto> photos;
    private String power_account_active_until;
    private int unread_fans_count;
    private int amount;
    /**
     * Boxed so an absent value stays null rather than false; getPayToUse and getPurchased both
     * return it as is, so unboxing it needs a null check first.
     */
    private Boolean pay_to_use;
    private String sender_avatar;
    private int sender_id;
    private String matched_partner_avatar;
    private String matched;
    private int from_user_id;
    private int to_user_id;
    private int from_inbox_user_id;
    private int to_inbox_user_id;
    private String transaction_id;
    private String product_id;
    private String icon;
    private String n_type;
    /**
     * These Integer ids stay null when absent, and unboxing one into an int throws
     * NullPointerException.
     */
    private Integer primary_video_id;
    private Integer primary_photo_id;
    private Boolean upload_video_bonus_claimed;
    private Integer credits;
    private String next_lucky_spin_time_utc;
    private Integer lucky_point;
    private DiscountReward discount;

    public Boolean getUploadVideoBonusClaimed() {
        return upload_video_bonus_claimed;
    }

    /**
     * Returns 0 both when amount is absent and when it is sent as 0, so the two cases cannot be
     * told apart.
     */
    public int getAmount() {
        return amount;
    }

    public Integer getCredits() {
        return credits;
    }

    public DiscountReward getDiscount() {
        return discount;
    }

    public int getFromInboxUserId() {
        return from_inbox_user_id;
    }

    public int getFromUserId() {
        return from_user_id;
    }

    public String getIcon() {
        return icon;
    }

    public Integer getLuckyPoint() {
        return lucky_point;
    }

    public String getMatched() {
        return matched;
    }

    public String getMatchedPartnerAvatar() {
        return matched_partner_avatar;
    }

    public String getNType() {
        return n_type;
    }

    public String getNextLuckySpinTimeUtc() {
        return next_lucky_spin_time_utc;
    }

    public Boolean getPayToUse() {
        return pay_to_use;
    }

    public String getPhotoStatus() {
        return photo_status;
    }

    public List<UserPhoto> getPhotos() {
        return photos;
    }

    public String getPowerAccountActiveUntil() {
        return power_account_active_until;
    }

    public Integer getPrimaryPhotoId() {
        return primary_photo_id;
    }

    public Integer getPrimaryVideoId() {
        return primary_video_id;
    }

    public String getProductId() {
        return product_id;
    }

    public String getSenderAvatar() {
        return sender_avatar;
    }

    public int getSenderId() {
        return sender_id;
    }

    public int getToInboxUserId() {
        return to_inbox_user_id;
    }

    public int getToUserId() {
        return to_user_id;
    }

    public String getTransactionId() {
        return transaction_id;
    }

    public int getUnreadFansCount() {
        return unread_fans_count;
    }

    public String getVideoStatus() {
        return video_status;
    }

    public List<UserVideo> getVideos() {
        return videos;
    }

    // The same values under the names the realtime handler reads them by, and the few values only
    // it reads.

    @SerializedName("sender_name")
    private String senderName;

    @SerializedName("matched_user_name")
    private String matchedUserName;

    @SerializedName("matched_user_thumbnail")
    private String matchedUserThumbnail;

    /**
     * Primitive, so a missing age reads as 0, not null.
     */
    @SerializedName("matched_user_age")
    private int matchedUserAge;

    /**
     * Left null when the key is missing; callers that unbox it must check first.
     */
    @SerializedName("show_notification")
    private Boolean showNotification;

    public String getType() {
        return n_type;
    }

    public int getFansCount() {
        return unread_fans_count;
    }

    /**
     * Has no field of its own: it returns to_user_id, the same value getToUserId gives.
     */
    public int getMatchedUserId() {
        return to_user_id;
    }

    /**
     * Returns matched_partner_avatar, while getMatchedUserThumbnail reads a separate key, so the
     * two may differ.
     */
    public String getMatchedUserPhoto() {
        return matched_partner_avatar;
    }

    public String getMatchedUserName() {
        return matchedUserName;
    }

    public String getMatchedUserThumbnail() {
        return matchedUserThumbnail;
    }

    public int getMatchedUserAge() {
        return matchedUserAge;
    }

    public String getLuckySpinTime() {
        return next_lucky_spin_time_utc;
    }

    public Integer getLuckySpinPoints() {
        return lucky_point;
    }

    public DiscountReward getDiscountReward() {
        return discount;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderPhoto() {
        return sender_avatar;
    }

    /**
     * The only getter that changes a value: a null credits becomes 0, so absent credits give 0
     * here but null from getCredits.
     */
    public int getRewardCredits() {
        return credits != null ? credits : 0;
    }

    public Boolean getPurchased() {
        return pay_to_use;
    }

    public Boolean getShowNotification() {
        return showNotification;
    }

    public String getPowerAccountUntil() {
        return power_account_active_until;
    }

    public String getPhotosStatus() {
        return photo_status;
    }

    public String getVideosStatus() {
        return video_status;
    }

    /**
     * Returns the primary photo id, an Integer that may be null, not an image; getProfileVideo
     * works the same way for the video id.
     */
    public Integer getProfilePhoto() {
        return primary_photo_id;
    }

    public Integer getProfileVideo() {
        return primary_video_id;
    }
}
