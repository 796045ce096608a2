package com.mingle.twine.models.response;

import com.google.gson.annotations.SerializedName;

/** Whether GDPR consent is needed for this user, and whether ads are already allowed. */
public class GDPRStatus {

    @SerializedName("gdpr_required")
    private boolean gdprRequired;

    @SerializedName("ad_enabled")
    private boolean adEnabled;

    public boolean isGdprRequired() {
        return gdprRequired;
    }

    public boolean isAdEnabled() {
        return adEnabled;
    }
}
