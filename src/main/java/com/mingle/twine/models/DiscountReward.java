/*
 * Discount reward from JSON, with type, source, percentage and expiry and use timestamps. Equality
 * depends on the type string alone. isActiveRandomReward decides whether the discount can still
 * apply, and it adds expiry and use checks only for rewards created from a random reward.
 */
package com.mingle.twine.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.util.date.DateUtils2;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class DiscountReward implements Serializable {

    /**
     * createdFromReward is checked against TYPE_RANDOM_REWARD, and the same names may appear in
     * type.
     */
    public static final String TYPE_POWER_ACCOUNT = "power_account";
    public static final String TYPE_RANDOM_REWARD = "random_reward";
    public static final String TYPE_MY_FANS = "my_fans";

    private String description;
    private String type;

    @SerializedName("created_from_reward")
    private String createdFromReward;

    private int discount_percentage;

    @SerializedName("expired_at")
    private String expiredAt;

    @SerializedName("expired_in_hours")
    private int expiredInHours;

    @SerializedName("used_at")
    private String usedAt;

    @SerializedName("created_at")
    private String createdAt;

    public String getCreatedFromReward() {
        return createdFromReward;
    }

    public String getDescription() {
        return description;
    }

    public int getDiscountPercentage() {
        return discount_percentage;
    }

    public String getExpiredAt() {
        return expiredAt;
    }

    public int getExpiredInHours() {
        return expiredInHours;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || DiscountReward.class != o.getClass()) return false;
        final DiscountReward that = (DiscountReward) o;
        // A null type never matches, so two rewards without a type are equal only when they are
        // the same instance.
        return type != null && type.equals(that.type);
    }

    public String getType() {
        return type;
    }

    /**
     * For other sources, the result is simply whether the percentage is non-zero. For random
     * rewards, the discount must also be unexpired and unused. For example, 20 percent with a
     * future expiry and empty usedAt gives true, and setting usedAt makes it false.
     */
    public boolean isActiveRandomReward() {
        boolean isDiscount = discount_percentage != 0;

        if (TYPE_RANDOM_REWARD.equals(createdFromReward)) {
            Calendar currentDate = Calendar.getInstance();
            Calendar expireAtDate = Calendar.getInstance();
            Date expiredAtDate = DateUtils2.parseDate(expiredAt, "");
            if(expiredAtDate != null) {
                expireAtDate.setTimeInMillis(expiredAtDate.getTime());
            }else {
                // An unparseable or missing expiredAt becomes the epoch, which lies before now, so
                // the reward counts as expired.
                expireAtDate.setTimeInMillis(0);
            }

            // Uses !before, so an expiry equal to the current instant still counts as active.
            isDiscount = isDiscount && !expireAtDate.before(currentDate) && TextUtils.isEmpty(usedAt);
        }

        return isDiscount;
    }

}
