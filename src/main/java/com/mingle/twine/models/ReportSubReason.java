package com.mingle.twine.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One choice under a report reason; some ask the user for free text. */
public class ReportSubReason implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("text")
    private String text;

    @SerializedName("free_text")
    private boolean freeText;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public boolean hasFreeText() {
        return freeText;
    }
}
