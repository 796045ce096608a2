/*
 * Holds one Exception set after construction; it stays null until setException is called.
 */
package com.mingle.inbox.model.eventbus;

public class InboxRecordExceptionEvent {
    private Exception exception;

    public InboxRecordExceptionEvent() {
    }
    public Exception getException() {
        return exception;
    }
    public void setException(Exception exception) {
        this.exception = exception;
    }
}
