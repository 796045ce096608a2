/*
 * Keeps one process-wide realtime connection that listens on the channel "user_<id>" for three
 * inbox events and forwards their data to a PusherMessageListener. getInstance creates or updates
 * the singleton with credentials, user id and listener; subscribe then builds the client if
 * needed, binds the channel and connects, and disconnect stops it. The connected flag records that
 * a connection is wanted, and while it is set a drop to DISCONNECTED or a connection error starts
 * a reconnect. Every connection state change is also posted to the default EventBus.
 */
package app.inbox.conversation;

import android.content.Context;

import com.mingle.global.net.LocalServer;
import com.mingle.inbox.model.credentials.InboxCredentials;
import com.mingle.inbox.model.eventbus.InboxNullEvent;
import com.mingle.inbox.model.eventbus.pusher.InboxPusherConnectionEvent;
import com.pusher.client.Pusher;
import com.pusher.client.channel.Channel;
import com.pusher.client.channel.ChannelEventListener;
import com.pusher.client.channel.PusherEvent;
import com.pusher.client.connection.ConnectionEventListener;
import com.pusher.client.connection.ConnectionState;
import com.pusher.client.connection.ConnectionStateChange;

import org.greenrobot.eventbus.EventBus;

import shared.core.common.utils.ErrorLogger;
import app.modules.inbox.listener.PusherMessageListener;

import java.lang.ref.WeakReference;

public class InboxSocketManager {

    /**
     * Only checked in subscribe, which posts InboxNullEvent once the context has been collected.
     */
    private static WeakReference<Context> contextRef;
    private static final String TAG = InboxSocketManager.class.getSimpleName();

    private static InboxSocketManager instance;
    private static InboxCredentials credentials;
    private static int userId;
    /**
     * Created on the first subscribe with the key of the credentials held then; later credential
     * changes do not rebuild it.
     */
    private static Pusher pusher;
    private static PusherMessageListener messageListener;
    /**
     * Set by subscribe and cleared by disconnect; both listeners reconnect only while it is true.
     */
    private boolean connected;

    private ChannelEventListener channelListener = new ChannelEventListener() {
        @Override
        public void onSubscriptionSucceeded(String channelName) {
            // Channel subscription succeeded
            ErrorLogger.log(TAG, "Subscribe Pusher succeeded: " + channelName);
        }

        @Override
        public void onEvent(PusherEvent event) {
            ErrorLogger.log(TAG, "Pusher name: " + event.getEventName() + "\nPusher data: " + event.getData() + "\nPusher Channel: " + event.getChannelName());
            String data = event.getData();
            // Events with null data, or arriving with no listener set, are logged and dropped;
            // other event names are ignored.
            if (data != null && messageListener != null) {
                if ("inbox_message_created".equals(event.getEventName())) {
                    messageListener.onMessageCreated(event.getChannelName(), event.getEventName(), data);
                } else if ("inbox_message_deleted".equals(event.getEventName())) {
                    messageListener.onMessageDeleted(event.getChannelName(), event.getEventName(), data);
                } else if ("inbox_conversation_seen".equals(event.getEventName())) {
                    messageListener.onConversationSeen(event.getChannelName(), event.getEventName(), data);
                }
            }
        }
    };

    private ConnectionEventListener connectionListener = new ConnectionEventListener() {
        @Override
        public void onConnectionStateChange(ConnectionStateChange connectionStateChange) {
            // Because disconnect clears connected before disconnecting, the DISCONNECTED change it
            // causes does not trigger a reconnect.
            if (connectionStateChange.getCurrentState() == ConnectionState.DISCONNECTED && connected) {
                reconnectIfDisconnected();
            }
            EventBus.getDefault().post(new InboxPusherConnectionEvent(connectionStateChange.getCurrentState()));
        }

        @Override
        public void onError(String message, String code, Exception e) {
            if (connected) {
                reconnectIfDisconnected();
            }
        }
    };

    /**
     * The assignments through this write the static fields shared with every later getInstance
     * call.
     */
    private InboxSocketManager(Context context, InboxCredentials credentials, int userId, PusherMessageListener messageListener) {
        this.contextRef = new WeakReference<>(context);
        this.credentials = credentials;
        this.userId = userId;
        this.messageListener = messageListener;
    }

    private void reconnectIfDisconnected() {
        try {
            // Connects only from DISCONNECTED, so calls while connecting or connected do nothing;
            // any exception is printed rather than thrown.
            if (pusher.getConnection().getState() == ConnectionState.DISCONNECTED) {
                pusher.connect(connectionListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void subscribe() {
        // A collected context or a user id of 0 or less posts InboxNullEvent and returns without
        // creating or connecting the client.
        if (contextRef.get() == null || userId <= 0) {
            EventBus.getDefault().post(new InboxNullEvent());
            return;
        }
        if (pusher == null) {
            pusher = new Pusher(credentials.getPusherKey(), LocalServer.pusherOptions());
        }
        connected = true;
        // Drops any existing subscription to the same channel before subscribing again, so
        // repeated subscribe calls bind one channel.
        unsubscribe();
        Channel channel = pusher.subscribe("user_" + userId);
        channel.bind("inbox_message_created", channelListener);
        channel.bind("inbox_message_deleted", channelListener);
        channel.bind("inbox_conversation_seen", channelListener);

        // Connects only after the three events are bound, so early events reach channelListener.
        reconnectIfDisconnected();
    }

    public void unsubscribe() {
        try {
            if (pusher != null) {
                pusher.unsubscribe("user_" + userId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static InboxSocketManager getInstance(Context context, InboxCredentials credentials, int userId, PusherMessageListener messageListener) {
        if (instance == null) {
            instance = new InboxSocketManager(context, credentials, userId, messageListener);
        }
        // Unsubscribes while userId still holds the old id, because unsubscribe builds the channel
        // name from it: switching from 5 to 9 leaves "user_5" before the id becomes 9.
        if (instance.userId != userId) {
            instance.unsubscribe();
        }
        instance.credentials = credentials;
        instance.userId = userId;
        instance.messageListener = messageListener;
        return instance;
    }

    public ConnectionState getConnectionState() {
        // ALL stands for "no client yet", since no real connection state applies before the first
        // subscribe.
        return pusher != null ? pusher.getConnection().getState() : ConnectionState.ALL;
    }

    public void disconnect() {
        // Cleared first so the listener does not reconnect after this disconnect.
        connected = false;
        try {
            if (pusher != null) {
                pusher.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The realtime client, null until the first subscribe. */
    public Pusher getPusher() {
        return pusher;
    }
}
