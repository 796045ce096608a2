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
}
