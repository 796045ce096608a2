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
}
