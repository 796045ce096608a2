/*
 * Adds a CreateUserResponse to the inherited status and throwable; the response stays null until
 * setResponse is called.
 */
package com.mingle.inbox.model.eventbus.net;

import com.mingle.inbox.model.response.CreateUserResponse;

public class InboxCreateUserEvent extends InboxBaseEvent{
    private CreateUserResponse response;

    public InboxCreateUserEvent() {}

    public void setResponse(CreateUserResponse response) {
        this.response = response;
    }

    public CreateUserResponse getResponse() {
        return response;
    }

}
