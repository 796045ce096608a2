package com.mingle.twine.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** How many coins a group of users (by gender or by account type) earns for rewarded actions. */
public class CreditRule implements Serializable {

    @SerializedName("reward")
    private Reward reward;

    @SerializedName("premium_coins")
    private int premiumCoins;

    public Reward getReward() {
        return reward;
    }

    public int getPremiumCoins() {
        return premiumCoins;
    }

    public static class Reward implements Serializable {
        @SerializedName("value")
        private int value;

        public int getValue() {
            return value;
        }
    }

    @SerializedName("required_credits")
    private int requiredCredits;

    @SerializedName("bonus")
    private Bonus bonus;

    /** Coins a user needs before the rule's reward applies. */
    public int getRequiredCredits() {
        return requiredCredits;
    }

    public Bonus getBonus() {
        return bonus;
    }

    /** The extra coins a purchase brings under this rule. */
    public static class Bonus implements Serializable {
        @SerializedName("amount")
        private int amount;

        public int getAmount() {
            return amount;
        }
    }

    @SerializedName("invite_coins")
    private int inviteCoins;

    @SerializedName("review_coins")
    private int reviewCoins;

    @SerializedName("video_reward")
    private VideoReward videoReward;

    @SerializedName("coin_limit")
    private int coinLimit;

    /** Coins for inviting a friend. */
    public int getInviteCoins() {
        return inviteCoins;
    }

    /** Coins for reviewing the app. */
    public int getReviewCoins() {
        return reviewCoins;
    }

    /** What watching a rewarded video pays, or null when videos pay nothing. */
    public VideoReward getVideoReward() {
        return videoReward;
    }

    /** Coins from which the free ways to earn coins are no longer offered. */
    public int getCoinLimit() {
        return coinLimit;
    }

    public static class VideoReward implements Serializable {
        @SerializedName("coins")
        private int coins;

        public int getCoins() {
            return coins;
        }
    }
}
