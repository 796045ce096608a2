package com.mingle.twine.models;

import java.io.Serializable;

public class UserMedia implements Serializable {

    public static final String UNAPPROVED = "unapproved";

    public static final String APPROVED = "approved";

    public static final String UNAVAILABLE = "unavailable";

    protected int id;

    protected String response_note;

    protected String localUrl = "";

    public void setLocalUrl(String url) {
        this.localUrl = url;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    /** The file on this device while the media is uploading (empty once it is on the server). */
    public String getFilePath() {
        return localUrl;
    }

    /** The address a grid item loads the media from while it is on this device. */
    public String getUrl() {
        return localUrl;
    }

    public String getResponseNote() {
        return response_note;
    }

    public int getId() {
        return id;
    }

}
