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
}
