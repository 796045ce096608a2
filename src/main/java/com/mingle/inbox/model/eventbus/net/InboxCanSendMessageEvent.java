/*
 * Holds the result of a can-send-message check: the receiver's inbox user id, the
 * CanSendMessageResponse and a Throwable. It does not extend InboxBaseEvent, so there is no status
 * string, and the fields are independent.
 */
package com.mingle.inbox.model.eventbus.net;

import com.mingle.inbox.model.response.CanSendMessageResponse;

public class InboxCanSendMessageEvent {
    private int receiverInboxUserId;
    private CanSendMessageResponse response;
    /**
     * Declared here rather than inherited, and null unless setThrowable is called.
     */
    private Throwable throwable;

    public InboxCanSendMessageEvent() {
    }

    public int getReceiverInboxUserId() {
        return receiverInboxUserId;
    }

    public CanSendMessageResponse getResponse() {
        return response;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setReceiverInboxUserId(int receiverInboxUserId) {
        this.receiverInboxUserId = receiverInboxUserId;
    }

    public void setResponse(CanSendMessageResponse response) {
        this.response = response;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

}
