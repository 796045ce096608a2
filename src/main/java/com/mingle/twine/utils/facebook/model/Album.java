package com.mingle.twine.utils.facebook.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A Facebook photo album: its id, name and how many photos it holds. */
public class Album implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("count")
    private int count;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
