package com.mingle.twine.models.eventbus;

import android.view.MotionEvent;

/** Carries the touch that ended a press on the say-hi button. */
public class SayHiUpEvent {

    private final MotionEvent motionEvent;

    public SayHiUpEvent(MotionEvent motionEvent) {
        this.motionEvent = motionEvent;
    }

    public MotionEvent getMotionEvent() {
        return motionEvent;
    }
}
