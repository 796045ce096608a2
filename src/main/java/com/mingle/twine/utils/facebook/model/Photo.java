package com.mingle.twine.utils.facebook.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A photo of a Facebook album: its id and the address of the image. */
public class Photo implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("picture")
    private String picture;

    public String getId() {
        return id;
    }

    public String getPicture() {
        return picture;
    }
}
