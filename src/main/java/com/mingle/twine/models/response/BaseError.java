package com.mingle.twine.models.response;

import com.google.gson.annotations.SerializedName;

/** The error body the server sends with a failed request: a code word and a message to show. */
public class BaseError {

    @SerializedName("code")
    private String code;

    @SerializedName("message")
    private String message;

    public String getCode() {
        return code;
    }

    /** The same code word, under the name older screens read it by. */
    public String getErrorCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
