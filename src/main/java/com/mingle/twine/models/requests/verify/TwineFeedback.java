/*
 * Builds a support-feedback request whose fields the caller fills through the setters, and any
 * field left unset stays null. Three fields carry @SerializedName keys, while content and email
 * use their own field names as keys.
 */
package com.mingle.twine.models.requests.verify;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.mingle.twine.models.requests.Base;

public class TwineFeedback extends Base {
    @SerializedName("device_model")
    private String deviceName;
    @SerializedName("device_os")
    private String deviceOS;
    @SerializedName("app_version")
    private String appVersion;
    private String content;
    private String email;
    @SerializedName("support_type")
    private String supportType;

    /**
     * Passes the Context straight to Base; no field is set here, so the setters must follow before
     * the request is useful.
     */
    public TwineFeedback(Context context) {
        super(context);
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceOS(String deviceOS) {
        this.deviceOS = deviceOS;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setSupportType(String supportType) {
        this.supportType = supportType;
    }
}
