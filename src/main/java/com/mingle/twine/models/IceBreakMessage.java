package com.mingle.twine.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A prewritten first message the user can send to open a conversation. */
public class IceBreakMessage implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("message")
    private String message;

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }
}
