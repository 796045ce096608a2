package com.mingle.twine.models.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The paging details the server sends beside a feed search result. */
public class Meta implements Serializable {

    @SerializedName("limit")
    private int limit;

    @SerializedName("next_offset")
    private int nextOffset;

    public int getLimit() {
        return limit;
    }

    public int getNextOffset() {
        return nextOffset;
    }
}
