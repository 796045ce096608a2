package com.mingle.twine.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One unlock offer: so many days of access for so many coins. */
public class SpendCreditRule implements Serializable {

    @SerializedName("days")
    private int days;

    @SerializedName("price")
    private int price;

    public int getDays() {
        return days;
    }

    public int getDuration() {
        return days;
    }

    public int getPrice() {
        return price;
    }

    public int getAmount() {
        return price;
    }

    public int getCredits() {
        return price;
    }
}
