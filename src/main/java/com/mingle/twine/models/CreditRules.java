/*
 * Gson fills the four rules from the keys female, male, premium and standard of the channel's
 * JSON; each is its own CreditRule, and one whose key is absent stays null, so any getter can
 * return null.
 */
package com.mingle.twine.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The channel's earn rules: one per gender and one per account type. */
public class CreditRules implements Serializable {

    @SerializedName("female")
    private CreditRule femaleRule;

    @SerializedName("male")
    private CreditRule maleRule;

    @SerializedName("premium")
    private CreditRule premiumRule;

    @SerializedName("standard")
    private CreditRule standardRule;

    public CreditRule getFemaleRule() {
        return femaleRule;
    }

    public CreditRule getMaleRule() {
        return maleRule;
    }

    public CreditRule getPremiumRule() {
        return premiumRule;
    }

    public CreditRule getStandardRule() {
        return standardRule;
    }
}
