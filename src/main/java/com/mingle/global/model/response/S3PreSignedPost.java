package com.mingle.global.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * A pre-signed upload form for one file: the address to post to and the form fields to send.
 */
public class S3PreSignedPost {
    @SerializedName("url")
    private String url;

    @SerializedName("fields")
    private Map<String, String> fields;

    public String getUrl() {
        return url;
    }

    public Map<String, String> getFields() {
        return fields;
    }
}
