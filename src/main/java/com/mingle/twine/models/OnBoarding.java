/*
 * Gson fills each field from its snake_case key; a key the server leaves out leaves that field
 * null, so each list can be null rather than empty.
 */
package com.mingle.twine.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** What sign-up offers on this channel: login types, age range, genders and who to seek. */
public class OnBoarding implements Serializable {

    @SerializedName("login_types")
    private ArrayList<String> loginTypes;

    /**
     * The age range stays as the server's text; nothing here parses it into numbers.
     */
    @SerializedName("age_range")
    private String ageRange;

    @SerializedName("genders")
    private ArrayList<String> genders;

    @SerializedName("seekings")
    private ArrayList<String> seekings;

    public ArrayList<String> getLoginTypes() {
        return loginTypes;
    }

    public String getAgeRange() {
        return ageRange;
    }

    public ArrayList<String> getGenders() {
        return genders;
    }

    public ArrayList<String> getSeekings() {
        return seekings;
    }
}
