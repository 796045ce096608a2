package com.mingle.twine.models.eventbus;

import android.net.Uri;

/** Posted when a taken picture was saved (uri) or could not be saved (error). */
public class PictureTakenEvent {

    private final Uri uri;
    private final Throwable error;

    public PictureTakenEvent(Uri uri) {
        this.uri = uri;
        this.error = null;
    }

    public PictureTakenEvent(Throwable error) {
        this.uri = null;
        this.error = error;
    }

    public Uri getUri() {
        return uri;
    }

    public Throwable getError() {
        return error;
    }
}
