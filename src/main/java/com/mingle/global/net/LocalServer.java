package com.mingle.global.net;

import com.pusher.client.PusherOptions;

import java.net.URI;

/**
 * The setting that points the app's outside servers at another machine. When the system property
 * "server.url" is set (e.g. http://127.0.0.1:8080), every fixed server address of the app is
 * rewritten to that server, with the original host as the first path segment
 * (https://api.example/v5 becomes http://127.0.0.1:8080/api.example/v5). Unset, addresses stay as
 * they are. The realtime channel (Pusher protocol over a websocket) is served on the next port of
 * the same machine (8081 for 8080), without TLS.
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
        URI uri = URI.create(address);
        String rest = address.substring(address.indexOf(uri.getRawAuthority()) + uri.getRawAuthority().length());
        return base + "/" + uri.getHost() + rest;
    }

    /**
     * Options for a realtime (Pusher) client: the library's defaults, or with the setting given,
     * the stand-in's realtime channel.
     */
    public static PusherOptions pusherOptions() {
        PusherOptions options = new PusherOptions();
        String base = base();
        if (base != null) {
            URI uri = URI.create(base);
            options.setHost(uri.getHost());
            options.setWsPort(uri.getPort() + 1);
            options.setUseTLS(false);
        }
        return options;
    }
}
