package app.core.common.util;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps the media files it records.
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    /** The app's own folder on external storage, or its internal files folder when there is none. */
    public static String getStorageDirectory(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** The folder recorded videos go to (a "videos" folder in the storage directory). */
    public static File getExternalVideoDir(Context context) {
        File dir = new File(getStorageDirectory(context), "videos");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
