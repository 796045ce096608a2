package com.mingle.twine.models.response.charm;

import com.google.gson.annotations.SerializedName;
import com.mingle.twine.models.Charm;

import java.util.ArrayList;

/** A page of the user's received hi's. */
public class CharmsResponse {

    @SerializedName("charms")
    private ArrayList<Charm> charms;

    public ArrayList<Charm> getCharms() {
        return charms;
    }
}
