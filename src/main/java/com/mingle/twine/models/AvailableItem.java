package com.mingle.twine.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One option the channel offers for a profile field (ethnicity, height, weight ...). */
public class AvailableItem implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("key")
    private String key;

    @SerializedName("name")
    private String name;

    @SerializedName("title")
    private String title;

    public AvailableItem() {
    }

    public AvailableItem(String key, String name) {
        this.id = key;
        this.key = key;
        this.name = name;
        this.title = name;
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    /** The value a choice is stored and matched by: its key. */
    public String getValue() {
        return key;
    }

    /** The name shown for the choice. */
    public String getDisplayValue() {
        return name;
    }
}
