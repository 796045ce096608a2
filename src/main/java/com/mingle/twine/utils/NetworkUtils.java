package com.mingle.twine.utils;

import android.app.ActivityManager;
import android.content.Context;

/** Device limits the app sizes its caches by. */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** A tenth of the free space where the app caches, at most maxBytes. */
    public static long getCacheSize(Context context, long maxBytes) {
        long usable = context.getCacheDir().getUsableSpace();
        return Math.min(maxBytes, usable / 10);
    }

    /** True on devices Android itself counts as low on memory. */
    public static boolean isLowMemoryDevice(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isLowRamDevice();
    }

    public static boolean isConnected(Context context) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /** The device's first non-loopback IPv4 address, or "" without one. */
    public static String getIpAddress(Context context) {
        try {
            for (java.net.NetworkInterface nic : java.util.Collections.list(java.net.NetworkInterface.getNetworkInterfaces())) {
                for (java.net.InetAddress address : java.util.Collections.list(nic.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof java.net.Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            shared.core.common.utils.ErrorLogger.logError(e);
        }
        return "";
    }
}
