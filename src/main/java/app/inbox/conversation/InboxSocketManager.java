package app.inbox.conversation;

import android.content.Context;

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

/**
 * Singleton whose state is mostly static. It subscribes to the "user_<userId>" Pusher channel and
 * forwards three inbox events.
 */
public class InboxSocketManager {

    private static WeakReference<Context> contextRef;
    private static final String TAG = InboxSocketManager.class.getSimpleName();

    private static InboxSocketManager instance;
    private static InboxCredentials credentials;
    private static int userId;
    private static Pusher pusher;
    private static PusherMessageListener messageListener;
    /**
     * Records whether the connection should be up. It is set by subscribe and cleared by
     * disconnect, and reconnects happen only while it is true.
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
            ErrorLogger.log(TAG, "Pusher name: " + event.c() + "\nPusher data: " + event.b() + "\nPusher Channel: " + event.a());
            String data = event.b();
            // Events with null data, or that arrive with no listener set, are dropped. Unknown
            // event names are ignored.
            if (data != null && messageListener != null) {
                if ("inbox_message_created".equals(event.c())) {
                    messageListener.onMessageCreated(event.a(), event.c(), data);
                } else if ("inbox_message_deleted".equals(event.c())) {
                    messageListener.onMessageDeleted(event.a(), event.c(), data);
                } else if ("inbox_conversation_seen".equals(event.c())) {
                    messageListener.onConversationSeen(event.a(), event.c(), data);
                }
            }
        }
    };

    private ConnectionEventListener connectionListener = new ConnectionEventListener() {
        @Override
        public void onConnectionStateChange(ConnectionStateChange connectionStateChange) {
            // Reconnects only on an unexpected drop, so disconnect() does not trigger a reconnect
            // loop. Every state change is still posted to EventBus.
            if (connectionStateChange.a() == ConnectionState.DISCONNECTED && connected) {
                reconnectIfDisconnected();
            }
            EventBus.getDefault().c(new InboxPusherConnectionEvent(connectionStateChange.a()));
        }

        @Override
        public void onError(String message, String code, Exception e) {
            // Errors trigger a reconnect only while connected is true, and only if the state is
            // DISCONNECTED.
            if (connected) {
                reconnectIfDisconnected();
            }
        }
    };

    private InboxSocketManager(Context context, InboxCredentials credentials, int userId, PusherMessageListener messageListener) {
        // These assignments write the static fields, so they are shared by every reference to the
        // manager.
        this.contextRef = new WeakReference<>(context);
        this.credentials = credentials;
        this.userId = userId;
        this.messageListener = messageListener;
    }

    private void reconnectIfDisconnected() {
        try {
            if (pusher.getConnection().getState() == ConnectionState.DISCONNECTED) {
                pusher.connect(connectionListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void subscribe() {
        // Needs a live context and a positive userId. Otherwise it posts InboxNullEvent and does
        // not connect.
        if (contextRef.get() == null || userId <= 0) {
            EventBus.getDefault().c(new InboxNullEvent());
            return;
        }
        if (pusher == null) {
            // The client is built only once, from the first credentials. Later credentials do not
            // change the key it uses.
            pusher = new Pusher(credentials.getPusherKey());
        }
        connected = true;
        // Drops any existing subscription first, so repeated subscribe calls do not bind the
        // listener twice.
        unsubscribe();
        // This name must match the one built in unsubscribe.
        Channel channel = pusher.a("user_" + userId);
        channel.a("inbox_message_created", channelListener);
        channel.a("inbox_message_deleted", channelListener);
        channel.a("inbox_conversation_seen", channelListener);

        // Connects after the listeners are bound, so early events are not lost. It does nothing
        // unless the state is DISCONNECTED.
        reconnectIfDisconnected();
    }

    public void unsubscribe() {
        try {
            if (pusher != null) {
                pusher.b("user_" + userId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only the first call's context is kept. Every call overwrites the credentials, userId and
     * listener.
     */
    public static InboxSocketManager getInstance(Context context, InboxCredentials credentials, int userId, PusherMessageListener messageListener) {
        if (instance == null) {
            instance = new InboxSocketManager(context, credentials, userId, messageListener);
        }
        instance.credentials = credentials;
        instance.userId = userId;
        instance.messageListener = messageListener;
        return instance;
    }

    public ConnectionState getConnectionState() {
        // ALL is returned as the state when no client exists yet.
        return pusher != null ? pusher.getConnection().getState() : ConnectionState.ALL;
    }

    public void disconnect() {
        // Cleared before disconnecting, so the resulting DISCONNECTED change does not reconnect.
        connected = false;
        try {
            if (pusher != null) {
                pusher.a();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
