package com.mingle.twine.models.response;

import com.google.gson.annotations.SerializedName;

/** The answer to linking a Facebook or Google account to the user. */
public class VerifyAccount {

    @SerializedName("verified")
    private boolean verified;

    @SerializedName("name")
    private String name;

    public boolean isVerified() {
        return verified;
    }

    /** The member's name the linked account gives, if the server sends one. */
    public String getName() {
        return name;
    }
}
