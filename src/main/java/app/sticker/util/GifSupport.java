package app.sticker.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Whether this device shows GIF search: animated GIFs take much memory, so a device that reports
 * itself as low on memory goes without.
 */
public final class GifSupport {

    private GifSupport() {
    }

    public static boolean isAvailable(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return activityManager == null || !activityManager.isLowRamDevice();
    }
}
