/*
 * Wraps a Pusher client ConnectionState that is given once in the constructor; there is no setter,
 * so it never changes afterward.
 */
package com.mingle.inbox.model.eventbus.pusher;

import com.pusher.client.connection.ConnectionState;

public class InboxPusherConnectionEvent {

    private ConnectionState connectionState;

    public InboxPusherConnectionEvent(ConnectionState connectionState) {
        this.connectionState = connectionState;
    }

    public ConnectionState getConnectionState() {
        return connectionState;
    }

}
