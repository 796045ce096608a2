package com.mingle.twine.models.response;

import com.google.gson.annotations.SerializedName;

/** The error body the server sends with a failed request. */
public class BaseError {

    @SerializedName("code")
    private int code;

    @SerializedName("error_code")
    private String errorCode;

    @SerializedName("message")
    private String message;

    public int getCode() {
        return code;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
