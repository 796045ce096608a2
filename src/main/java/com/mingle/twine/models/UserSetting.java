/*
 * Holds a member's preference flags (age shown on profile, enter key sends, verified-only
 * partners, five push notice toggles) together with the user id. Gson reads and writes it as JSON,
 * and it is Serializable for Java serialization. Most flags have both a get- and an is- accessor
 * that return the same field, and three methods alias the show-age and enter-to-send flags. copy()
 * builds a separate instance field by field, and UpdateUserSetting reads the same nine values to
 * build its request.
 */
package com.mingle.twine.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserSetting implements Serializable {
    private int user_id;
    /**
     * This flag and enter_to_send start true. When Gson builds the object through the implicit
     * no-arg constructor and the JSON lacks the key, the value stays true instead of false.
     */
    private boolean public_profile_show_age = true;
    // Enter to send
    private boolean enter_to_send = true;
    // Only verified partner
    @SerializedName("require_verified_partner")
    private boolean requireVerifiedPartner;

    /**
     * Each push toggle below defaults to false when its key is absent, unlike the two initialized
     * flags above.
     */
    @SerializedName("push_notification_new_hi_enable")
    private boolean pushNotificationNewHiEnable;

    @SerializedName("push_notification_new_like_enable")
    private boolean pushNotificationNewLikeEnable;

    @SerializedName("push_notification_new_lucky_spin_enable")
    private boolean pushNotificationNewLuckySpinEnable;

    @SerializedName("push_notification_new_message_enable")
    private boolean pushNotificationNewMessageEnable;

    @SerializedName("push_notification_new_information_promotion_enable")
    private boolean pushNotificationNewPromotionEnable;


    public void setUserId(int userId) {
        this.user_id = userId;
    }

    public int getUserId() {
        return user_id;
    }

    /**
     * Setting the fields one by one gives an independent object, so editing the copy leaves this
     * one untouched. A newly added field must also be copied here, or copies carry its default
     * instead (true for the two initialized flags, false or 0 otherwise).
     */
    public UserSetting copy() {
        UserSetting copy = new UserSetting();
        copy.setUserId(getUserId());
        copy.setEnterToSend(isEnterToSend());
        copy.setPublicProfileShowAge(isPublicProfileShowAge());
        copy.setRequireVerifiedPartner(isRequireVerifiedPartner());
        copy.setPushNotificationNewHiEnable(isPushNotificationNewHiEnable());
        copy.setPushNotificationNewLikeEnable(isPushNotificationNewLikeEnable());
        copy.setPushNotificationNewLuckySpinEnable(isPushNotificationNewLuckySpinEnable());
        copy.setPushNotificationNewMessageEnable(isPushNotificationNewMessageEnable());
        copy.setPushNotificationNewPromotionEnable(isPushNotificationNewPromotionEnable());
        return copy;
    }

    /**
     * Each get- method below reads the same field as its is- partner, so callers may use either
     * name. A change to a field must keep both accessors in step.
     */
    public boolean getPublicProfileShowAge() {
        return public_profile_show_age;
    }

    public boolean getEnterToSend() {
        return enter_to_send;
    }

    public boolean getPushNotificationNewHiEnable() {
        return pushNotificationNewHiEnable;
    }

    public boolean getPushNotificationNewLikeEnable() {
        return pushNotificationNewLikeEnable;
    }

    public boolean getPushNotificationNewMessageEnable() {
        return pushNotificationNewMessageEnable;
    }

    public boolean getPushNotificationNewPromotionEnable() {
        return pushNotificationNewPromotionEnable;
    }

    public boolean getPushNotificationNewLuckySpinEnable() {
        return pushNotificationNewLuckySpinEnable;
    }

    public boolean isEnterToSend() {
        return enter_to_send;
    }

    public boolean isPublicProfileShowAge() {
        return public_profile_show_age;
    }

    public boolean isPushNotificationNewHiEnable() {
        return pushNotificationNewHiEnable;
    }

    public boolean isPushNotificationNewLikeEnable() {
        return pushNotificationNewLikeEnable;
    }

    public boolean isPushNotificationNewLuckySpinEnable() {
        return pushNotificationNewLuckySpinEnable;
    }

    public void setRequireVerifiedPartner(boolean requireVerifiedPartner) {
        this.requireVerifiedPartner = requireVerifiedPartner;
    }

    public boolean isPushNotificationNewPromotionEnable() {
        return pushNotificationNewPromotionEnable;
    }

    public boolean isRequireVerifiedPartner() {
        return requireVerifiedPartner;
    }

    public void setEnterToSend(boolean enterToSend) {
        this.enter_to_send = enterToSend;
    }

    public void setPublicProfileShowAge(boolean publicProfileShowAge) {
        this.public_profile_show_age = publicProfileShowAge;
    }

    public void setPushNotificationNewHiEnable(boolean pushNotificationNewHiEnable) {
        this.pushNotificationNewHiEnable = pushNotificationNewHiEnable;
    }

    public void setPushNotificationNewLikeEnable(boolean pushNotificationNewLikeEnable) {
        this.pushNotificationNewLikeEnable = pushNotificationNewLikeEnable;
    }

    public void setPushNotificationNewLuckySpinEnable(boolean pushNotificationNewLuckySpinEnable) {
        this.pushNotificationNewLuckySpinEnable = pushNotificationNewLuckySpinEnable;
    }

    public void setPushNotificationNewMessageEnable(boolean pushNotificationNewMessageEnable) {
        this.pushNotificationNewMessageEnable = pushNotificationNewMessageEnable;
    }

    public void setPushNotificationNewPromotionEnable(boolean pushNotificationNewPromotionEnable) {
        this.pushNotificationNewPromotionEnable = pushNotificationNewPromotionEnable;
    }

    public boolean isPushNotificationNewMessageEnable() {
        return pushNotificationNewMessageEnable;
    }

    /**
     * Alias of isPublicProfileShowAge, as is isAgeVisible below; both read
     * public_profile_show_age.
     */
    public boolean isShowAge() {
        return isPublicProfileShowAge();
    }

    /** The chat input's name for isEnterToSend. */
    public boolean isEnterKeyToSend() {
        return isEnterToSend();
    }

    public boolean isAgeVisible() {
        return isPublicProfileShowAge();
    }
}
