// Stand-in for the Flurry analytics agent, which the app calls obfuscated as com.flurry.android.c
// (analytics service): events, user properties and purchases go to logcat only.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class c {

    private static final String TAG = "Flurry";
    private static boolean started;

    private c() {
    }

    /** True once a session was started with a built configuration. */
    public static boolean d() {
        return started;
    }

    /** Logs an event with its parameters. */
    public static void b(String event, Map<String, String> params) {
        Log.i(TAG, event + " " + params);
    }

    /** The user id. */
    public static void a(String userId) {
        Log.i(TAG, "user " + userId);
    }

    /** The user's age. */
    public static void a(int age) {
        Log.i(TAG, "age " + age);
    }

    /** The user's gender (1 male, 0 other). */
    public static void a(byte gender) {
        Log.i(TAG, "gender " + gender);
    }

    /** A purchase. */
    public static void a(String productName, String productId, int quantity, double price, String currency,
                         String transactionId, Map<String, String> params) {
        Log.i(TAG, "purchase " + productId + " x" + quantity + " " + price + " " + currency + " " + transactionId);
    }

    /** Told when the analytics session is ready. */
    public interface b {
        void a();
    }

    /** Session configuration. */
    public static final class a {
        private b listener;

        public a b(boolean includeKids) {
            return this;
        }

        public a a(boolean logEnabled) {
            return this;
        }

        public a a(long sessionTimeoutMillis) {
            return this;
        }

        public a a(int logLevel) {
            return this;
        }

        public a a(b listener) {
            this.listener = listener;
            return this;
        }

        /** Starts the session and tells the listener. */
        public void a(Context context, String apiKey) {
            started = true;
            if (listener != null) {
                listener.a();
            }
        }
    }
}
