/*
 * Holds a system notification's message, silent flag, extra info and a flag for reloading the
 * user's info, all readable only through getters. The type constants name notification kinds as
 * strings.
 */
package com.mingle.twine.models;

import com.mingle.twine.models.response.SystemNotificationExtraInfo;

public class SystemNotification {
    public static final String TYPE_PUSH_SYSTEM = "push_system";
    public static final String TYPE_REWARD_VIDEO = "reward_video";
    public static final String TYPE_LUCKY_SPIN_PUSH = "lucky_spin_push";
    public static final String TYPE_LIKE = "like";
    public static final String TYPE_MATCHED = "matched";
    public static final String TYPE_HI = "hi";
    public static final String TYPE_CREDIT = "credit";
    public static final String TYPE_POWER_ACCOUNT = "power_account";
    public static final String TYPE_DISCOUNT_PACKAGE = "discount_package";
    public static final String TYPE_MEDIA_APPROVED = "media_approved";
    public static final String TYPE_MEDIA_REJECTED = "media_rejected";

    /**
     * No setter or constructor in this class assigns these fields.
     */
    private String message;
    /**
     * The silent flag is kept as text, not as a boolean, so a check on it has to compare strings.
     */
    private String silent_notification;
    private SystemNotificationExtraInfo extra_info;
    private boolean reload_user_info;

    public SystemNotificationExtraInfo getExtraInfo() {
        return extra_info;
    }

    public String getMessage() {
        return message;
    }

    public String getSilentNotification() {
        return silent_notification;
    }

    public boolean isReloadUserInfo() {
        return reload_user_info;
    }

    /** "true" for a notification shown without a message. */
    public String getSilent() {
        return silent_notification;
    }

    /**
     * Returns the same field as isReloadUserInfo.
     */
    public boolean shouldUpdateUserInfo() {
        return reload_user_info;
    }
}
