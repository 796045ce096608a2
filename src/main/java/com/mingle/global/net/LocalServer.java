package com.mingle.global.net;

import com.pusher.client.PusherOptions;

import java.net.URI;

/**
 * The setting that points the app's outside servers at another machine. When the system property
 * "server.url" is set (e.g. http://127.0.0.1:8080), every fixed server address of the app keeps
 * its host and path but is reached over plain HTTP through that server as the HTTP proxy
 * (https://api.example/v5 becomes http://api.example/v5, sent to 127.0.0.1:8080), so each request
 * still names the host the app meant. Unset, addresses stay as they are.
 */
public final class LocalServer {

    public static final String PROPERTY = "server.url";

    private LocalServer() {
    }

    public static String base() {
        String base = System.getProperty(PROPERTY);
        if (base == null || base.isEmpty()) {
            return null;
        }
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    public static String url(String address) {
        String base = base();
        if (base == null || address == null) {
            return address;
        }
        URI server = URI.create(base);
        System.setProperty("http.proxyHost", server.getHost());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        return address.startsWith("https://") ? "http://" + address.substring("https://".length()) : address;
    }

    /**
     * Options for a realtime (Pusher) client: the library's defaults, or with the setting given,
     * the stand-in's realtime channel (on the port of the "server.realtime.port" setting).
     */
    public static PusherOptions pusherOptions() {
        PusherOptions options = new PusherOptions();
        String base = base();
        if (base != null) {
            URI uri = URI.create(base);
            options.setHost(uri.getHost());
            options.setWsPort(Integer.getInteger("server.realtime.port", uri.getPort() + 1));
            options.setUseTLS(false);
        }
        return options;
    }
}
