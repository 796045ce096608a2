/*
 * Stand-in for the realtime channel (Pusher): the server side of the Pusher websocket protocol
 * (version 7), on the port after the stand-in server's HTTP port, without TLS, as
 * com.mingle.global.net.LocalServer.pusherOptions() points the clients at it. A client connects
 * to /app/<key>, gets its socket id, subscribes to channels (public channels only, no
 * authorization) and answers pings; publish() sends an event to every client on a channel, and
 * whenSubscribed() hears of each subscription.
 */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class PusherService implements StandInServer.Service {

    private static volatile PusherService running;
    /** Told of each channel a client subscribes to (the app API's stand-in, for a member coming online). */
    private static volatile java.util.function.Consumer<String> subscribed;

    private final Map<WebSocket, Set<String>> channels = new ConcurrentHashMap<>();
    private final AtomicLong sockets = new AtomicLong(1000);
    private final WebSocketServer server;

    public PusherService(int port) throws IOException {
        if (running != null) {
            running.stop();
        }
        CountDownLatch started = new CountDownLatch(1);
        server = new WebSocketServer(new InetSocketAddress("127.0.0.1", port)) {
            // Every connection is accepted whatever its path, app key or protocol version. Pusher,
            // by contrast, answers an unknown app key with a pusher:error and closes the socket.
            @Override
            public void onOpen(WebSocket socket, ClientHandshake handshake) {
                channels.put(socket, ConcurrentHashMap.newKeySet());
                JsonObject data = new JsonObject();
                data.addProperty("socket_id", sockets.incrementAndGet() + "." + socket.hashCode());
                data.addProperty("activity_timeout", 120);
                socket.send(event("pusher:connection_established", null, data.toString()));
            }

            @Override
            public void onClose(WebSocket socket, int code, String reason, boolean remote) {
                channels.remove(socket);
            }

            @Override
            public void onMessage(WebSocket socket, String message) {
                handle(socket, message);
            }

            @Override
            public void onError(WebSocket socket, Exception e) {
                if (socket != null) {
                    channels.remove(socket);
                }
            }

            @Override
            public void onStart() {
                started.countDown();
            }
        };
        server.setReuseAddr(true);
        server.start();
        try {
            if (!started.await(10, TimeUnit.SECONDS)) {
                throw new IOException("realtime channel did not start on port " + port);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        running = this;
    }

    public void stop() {
        try {
            server.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (running == this) {
            running = null;
        }
    }

    /** The realtime channel of the running stand-in server, or null. */
    public static PusherService running() {
        return running;
    }

    /** Sends the event, with its data as text (JSON), to every client subscribed to the channel. */
    public void publish(String channel, String eventName, String data) {
        String frame = event(eventName, channel, data);
        for (Map.Entry<WebSocket, Set<String>> e : channels.entrySet()) {
            if (e.getValue().contains(channel) && e.getKey().isOpen()) {
                e.getKey().send(frame);
            }
        }
    }

    /** Sets what is told of each channel subscribed to from now on. */
    public static void whenSubscribed(java.util.function.Consumer<String> listener) {
        subscribed = listener;
    }

    /** Whether some client is subscribed to the channel now. */
    public boolean hasSubscriber(String channel) {
        for (Set<String> subscribed : channels.values()) {
            if (subscribed.contains(channel)) {
                return true;
            }
        }
        return false;
    }

    private void handle(WebSocket socket, String message) {
        JsonObject frame;
        try {
            frame = JsonParser.parseString(message).getAsJsonObject();
        } catch (RuntimeException notJson) {
            return;
        }
        String name = frame.has("event") ? frame.get("event").getAsString() : "";
        JsonObject data = dataOf(frame);
        Set<String> subscribed = channels.get(socket);
        if (subscribed == null) {
            return;
        }
        switch (name) {
            case "pusher:subscribe": {
                String channel = data != null && data.has("channel") ? data.get("channel").getAsString() : null;
                if (channel == null) {
                    socket.send(error("channel name missing"));
                } else if (channel.startsWith("private-") || channel.startsWith("presence-")) {
                    socket.send(event("pusher:subscription_error", channel, "{\"type\":\"AuthError\",\"status\":401}"));
                } else {
                    subscribed.add(channel);
                    socket.send(event("pusher_internal:subscription_succeeded", channel, "{}"));
                    java.util.function.Consumer<String> listener = PusherService.subscribed;
                    if (listener != null) {
                        listener.accept(channel);
                    }
                }
                break;
            }
            case "pusher:unsubscribe":
                if (data != null && data.has("channel")) {
                    subscribed.remove(data.get("channel").getAsString());
                }
                break;
            case "pusher:ping":
                socket.send(event("pusher:pong", null, "{}"));
                break;
            default:
                // client events are not relayed
                break;
        }
    }

    private static JsonObject dataOf(JsonObject frame) {
        if (!frame.has("data") || frame.get("data").isJsonNull()) {
            return null;
        }
        if (frame.get("data").isJsonObject()) {
            return frame.getAsJsonObject("data");
        }
        try {
            return JsonParser.parseString(frame.get("data").getAsString()).getAsJsonObject();
        } catch (RuntimeException notObject) {
            return null;
        }
    }

    private static String event(String name, String channel, String data) {
        JsonObject frame = new JsonObject();
        frame.addProperty("event", name);
        if (channel != null) {
            frame.addProperty("channel", channel);
        }
        frame.addProperty("data", data);
        return frame.toString();
    }

    private static String error(String message) {
        JsonObject data = new JsonObject();
        data.addProperty("message", message);
        data.addProperty("code", 4200);
        return event("pusher:error", null, data.toString());
    }

    @Override
    public boolean serves(String host) {
        return false;
    }

    @Override
    public StandInServer.Response handle(StandInServer.Request request) {
        return null;
    }
}
