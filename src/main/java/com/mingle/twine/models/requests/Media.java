/*
 * Builds the request map for a new media record: the fields Base supplies plus the file name and
 * location. Both stay null unless their setters are called before toRequestMap.
 */
package com.mingle.twine.models.requests;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/** The body that creates a photo or video record before its file is uploaded. */
public class Media extends Base {

    @SerializedName("file_name")
    private String fileName;

    @SerializedName("location")
    private String location;

    public Media(Context context) {
        super(context);
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Adds to the map Base returns, so these two keys replace any same-named entries Base put
     * there.
     */
    @Override
    public Map<String, Object> toRequestMap() {
        Map<String, Object> map = super.toRequestMap();
        map.put("file_name", fileName);
        map.put("location", location);
        return map;
    }
}
