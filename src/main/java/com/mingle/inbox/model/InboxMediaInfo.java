/*
 * Serializable state of a message's audio or video attachment: a name, a duration string, an int
 * state and a float progress. Equality compares all four fields in turn through
 * InboxUtils.objectsEqual, so a change in progress alone makes two instances unequal. getPath,
 * getUrl, getFileName and getId all return the name field, and getPlayState returns state, so
 * those accessors always agree with each other.
 */
package com.mingle.inbox.model;

import app.inbox.util.InboxUtils;

import java.io.Serializable;

public class InboxMediaInfo implements Serializable {
    private String duration;

    private String name;

    private int state;

    private float progress;

    public String getDuration() {
        return duration;
    }

    public String getName() {
        return name;
    }

    public float getProgress() {
        return progress;
    }

    public int getState() {
        return state;
    }

    public boolean equals(Object inObject) {
        if (inObject instanceof InboxMediaInfo) {
            if (!InboxUtils.objectsEqual(this.name, ((InboxMediaInfo) inObject).name)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(this.duration, ((InboxMediaInfo) inObject).duration)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(this.state, ((InboxMediaInfo) inObject).state)) {
                return false;
            }
            if (!InboxUtils.objectsEqual(this.progress, ((InboxMediaInfo) inObject).progress)) {
                return false;
            }
            return true;
        }
        // Other types fall back to Object identity, which gives false here.
        return super.equals(inObject);
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    /** The file's name in the conversation's storage folder. */
    public String getPath() {
        return name;
    }

    /** Where the media is: its file in the conversation's storage folder. */
    public String getUrl() {
        return name;
    }

    /** The message rows' names: the stored file name, the player state, the media's id (its name). */
    public String getFileName() {
        return name;
    }

    /**
     * Returns the same field as getState.
     */
    public int getPlayState() {
        return state;
    }

    /**
     * The id is the name, so two attachments with the same name share an id.
     */
    public String getId() {
        return name;
    }
}
