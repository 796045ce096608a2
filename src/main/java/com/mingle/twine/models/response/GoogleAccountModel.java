/*
 * Gson fills these three strings from the server's JSON. Any key the answer lacks leaves its
 * getter returning null.
 */
package com.mingle.twine.models.response;

import com.google.gson.annotations.SerializedName;

/** Profile details the server read from the user's Google account. */
public class GoogleAccountModel {

    @SerializedName("name")
    private String name;

    @SerializedName("gender")
    private String gender;

    @SerializedName("birthday")
    private String birthday;

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }
}
