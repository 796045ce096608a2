/*
 * Tracks the playback status of one audio message. The id and url are fixed at construction. State
 * and progress start at 0 and are changed by callers through their setters.
 */
package com.mingle.twine.models;

import java.io.File;

public class AudioMessageModel {

    private final int id;
    private int state;
    private float progress;
    private String url;
    private File file;

    public AudioMessageModel(int id, String url) {
        this.id = id;
        this.url = url;
    }

    public File getFile() {
        return file;
    }

    public int getId() {
        return id;
    }

    public float getProgress() {
        return progress;
    }

    public int getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
