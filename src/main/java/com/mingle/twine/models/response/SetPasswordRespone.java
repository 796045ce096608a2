package com.mingle.twine.models.response;

import com.google.gson.annotations.SerializedName;

/** The answer to setting an email and password on an account: the email now on it. */
public class SetPasswordRespone {

    @SerializedName("email")
    private String email;

    public String getEmail() {
        return email;
    }

    /** Whether the account can now sign out (it has an email and password). */
    @SerializedName("can_logout")
    private boolean canLogout;

    public boolean getCanLogout() {
        return canLogout;
    }
}
