package com.mingle.twine.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** The channel's spend rules: the unlock offers and the price of a say-hi. */
public class SpendCreditRules implements Serializable {

    @SerializedName("rules")
    private ArrayList<SpendCreditRule> rules;

    @SerializedName("say_hi_credits")
    private int sayHiCredits;

    public ArrayList<SpendCreditRule> getRules() {
        return rules;
    }

    public int getSayHiCredits() {
        return sayHiCredits;
    }

    /** The coins a say-hi costs. */
    public int getSayHiCost() {
        return sayHiCredits;
    }

    public int getCost() {
        return sayHiCredits;
    }

    public int getCreditCost() {
        return sayHiCredits;
    }

    public int getRequiredCoins() {
        return sayHiCredits;
    }

    /** The coins a reminder costs: the channel's rules give reminders no price. */
    public int getRemindCost() {
        return 0;
    }

    /** The fewest coins a reminder needs, and the coins a say-hi needs. */
    public int getMinCount() {
        return getRemindCost();
    }

    public int getMaxCount() {
        return sayHiCredits;
    }
}
