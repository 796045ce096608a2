/*
 * Describes one file to upload: an id, a kind stored in type using the four *_TYPE constants (0 to
 * 3), a local path, a data string and a file name, all reached through plain accessors.
 */
package com.mingle.twine.models;

import java.io.Serializable;

public class FileUploadData implements Serializable {
    private int id;
    private int type;
    private String localPath;
    private String data;
    /**
     * Defaults to "" so getFilename returns a string even if never set; the other strings start as
     * null.
     */
    private String filename = "";

    public static final int PHOTO_TYPE = 0;
    public static final int VIDEO_TYPE = 1;
    public static final int SCREENSHOT_TYPE = 2;
    public static final int VERIFY_PHOTO_TYPE = 3;

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getLocalPath() {
        return localPath;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public String getFilename() {
        return filename;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
