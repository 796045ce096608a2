package com.mingle.twine.models.response.charm;

import com.google.gson.annotations.SerializedName;

/** How many hi's the user has not viewed yet. */
public class CharmUnViewedCount {

    @SerializedName("count")
    private int count;

    public int getCount() {
        return count;
    }
}
