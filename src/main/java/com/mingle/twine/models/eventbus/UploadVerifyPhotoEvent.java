package com.mingle.twine.models.eventbus;

/** Posted when a verification photo upload ended: no error on success. */
public class UploadVerifyPhotoEvent {

    private final Throwable error;

    public UploadVerifyPhotoEvent(Throwable error) {
        this.error = error;
    }

    public Throwable getError() {
        return error;
    }
}
