package com.mingle.twine.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The consent text the server asks the user to accept where GDPR applies. */
public class GDPRInformation implements Serializable {

    @SerializedName("content")
    private String content;

    public String getContent() {
        return content;
    }
}
