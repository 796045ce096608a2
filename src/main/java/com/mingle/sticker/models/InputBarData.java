/*
 * Mutable holder for one entry from an input bar, tagged with a Type fixed at construction. The
 * text, flash duration, audio, video and photo fields are filled only through setters, so any
 * field not set for the entry keeps its default of null or 0. Nothing here checks that the fields
 * set match the type.
 */
package com.mingle.sticker.models;

import java.util.ArrayList;

public class InputBarData {
    private String textContent;
    private int flashDuration;
    private String videoName;
    private String videoPath;
    private String audioName;
    private String audioPath;
    /**
     * Length of the audio in milliseconds; it stays 0 until set.
     */
    private int audioDurationInMillisecond;
    /**
     * The photo names and the photo paths are kept as separate lists. Nothing here pairs their
     * entries or keeps the two lists the same length.
     */
    private ArrayList<String> photoNames;
    private ArrayList<String> photoPaths;
    public enum Type {
        TEXT,
        AUDIO,
        PHOTO,
        VIDEO
    }
    private Type type;

    /**
     * Type is set only here and has no setter, so it cannot change afterward.
     */
    public InputBarData(Type type) {
        this.type = type;
    }

    /**
     * The list is stored by reference, so later changes the caller makes to it show through this
     * object.
     */
    public void setPhotoNames(ArrayList<String> photoNames) {
        this.photoNames = photoNames;
    }

    public void setFlashDuration(int flashDuration) {
        this.flashDuration = flashDuration;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public int getFlashDuration() {
        return flashDuration;
    }

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public ArrayList<String> getPhotoNames() {
        return photoNames;
    }

    public ArrayList<String> getPhotoPaths() {
        return photoPaths;
    }

    public String getTextContent() {
        return textContent;
    }

    public Type getType() {
        return type;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public void setPhotoPaths(ArrayList<String> photoPaths) {
        this.photoPaths = photoPaths;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public int getAudioDurationInMillisecond() {
        return audioDurationInMillisecond;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setAudioDurationInMillisecond(int audioDurationInMillisecond) {
        this.audioDurationInMillisecond = audioDurationInMillisecond;
    }

    public String getAudioName() {
        return audioName;
    }
}
