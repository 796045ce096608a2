package com.mingle.twine.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** A report reason from the channel settings, with the sub-reasons the user picks from. */
public class ReportReason implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("text")
    private String text;

    @SerializedName("sub_reasons")
    private ArrayList<ReportSubReason> subReasons;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public ArrayList<ReportSubReason> getSubReasons() {
        return subReasons;
    }
}
