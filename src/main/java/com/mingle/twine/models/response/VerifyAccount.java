package com.mingle.twine.models.response;

import com.google.gson.annotations.SerializedName;

/** The answer to linking a Facebook or Google account to the user. */
public class VerifyAccount {

    @SerializedName("verified")
    private boolean verified;

    public boolean isVerified() {
        return verified;
    }
}
