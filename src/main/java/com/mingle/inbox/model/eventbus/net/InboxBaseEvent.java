/*
 * Base for the network result events: it holds a free-form status string, meant to hold one of the
 * three constants, and an optional Throwable. Subclasses add their own payload fields on top.
 */
package com.mingle.inbox.model.eventbus.net;

public class InboxBaseEvent {

    public static final String FAILED = "failed";
    public static final String NULL = "null";
    public static final String SUCCESS = "success";

    protected String status;
    protected Throwable throwable;

    public InboxBaseEvent() {}

    public String getStatus() {
        return status;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    /**
     * Accepts any string, so readers should compare it with equals against FAILED, NULL or
     * SUCCESS; it is null until set.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    /** The failure behind a "failed" status, or null. */
    public Throwable getError() {
        return throwable;
    }
}
