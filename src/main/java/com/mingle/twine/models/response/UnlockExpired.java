package com.mingle.twine.models.response;

import com.google.gson.annotations.SerializedName;

/** Until when a paid unlock (fans, viewed me) lasts. */
public class UnlockExpired {

    @SerializedName("expired_at")
    private String expiredAt;

    public String getExpiredAt() {
        return expiredAt;
    }

    /** The viewed-me unlock reads the same end time under this name. */
    public String getUnlockedUntil() {
        return expiredAt;
    }
}
