package com.mingle.twine.models.eventbus;

/** Posted when taking or saving a picture failed badly enough to close the camera. */
public class DeepImpactEvent {

    private final Throwable error;

    public DeepImpactEvent(Throwable error) {
        this.error = error;
    }

    public Throwable getError() {
        return error;
    }
}
