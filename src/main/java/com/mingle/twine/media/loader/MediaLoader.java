/*
 * Loads run one after another on a single background thread, each querying MediaStore's files
 * table and folding its rows into a MatrixCursor, which is posted to the main thread. attach must
 * come first: a load with no content resolver does nothing. release tells the callbacks the loader
 * was reset and drops them, after which a finished load closes its cursor instead of delivering
 * it.
 */
package com.mingle.twine.media.loader;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.mingle.twine.gallery.entity.Album;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Reads the device gallery's albums off the main thread: one row per MediaStore bucket that holds
 * photos or videos (within the size limit, in MB), with its newest item as cover, after a first
 * row for all media. The cursor (Album's columns) goes to the callbacks on the main thread.
 */
public class MediaLoader {

    public interface Callbacks {
        void onCursorLoaded(Cursor cursor);

        void onLoaderReset();
    }

    private static final String[] COLUMNS = {Album.COLUMN_BUCKET_ID, Album.COLUMN_BUCKET_NAME,
            Album.COLUMN_COVER_URI, Album.COLUMN_COUNT};

    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Core size zero, at most one thread and an unbounded queue: queued loads run in order on one
     * thread, which ends when the queue is empty.
     */
    private final ExecutorService executor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>());
    private ContentResolver resolver;
    private Callbacks callbacks;

    public void attach(FragmentActivity activity, Callbacks callbacks) {
        this.resolver = activity.getContentResolver();
        this.callbacks = callbacks;
    }

    public void load(boolean includePhotos, boolean includeVideos, int maxSizeMb) {
        // The resolver is read here, on the calling thread, so a release during the query doesn't
        // take it from the running task.
        final ContentResolver contentResolver = resolver;
        if (contentResolver == null) {
            return;
        }
        executor.execute(() -> {
            Cursor albums = queryAlbums(contentResolver, includePhotos, includeVideos, maxSizeMb);
            main.post(() -> {
                // The callbacks are checked when the result arrives, not when the load started;
                // the receiver then owns the cursor and must close it.
                if (callbacks != null) {
                    callbacks.onCursorLoaded(albums);
                } else if (albums != null) {
                    albums.close();
                }
            });
        });
    }

    /** The callbacks are let go; a load still running delivers to no one. */
    public void release() {
        if (callbacks != null) {
            callbacks.onLoaderReset();
        }
        callbacks = null;
        resolver = null;
    }

    private static Cursor queryAlbums(ContentResolver resolver, boolean includePhotos, boolean includeVideos, int maxSizeMb) {
        // Rows with zero size are left out, and a row counts only up to maxSizeMb. With only
        // photos asked for, the selection ends in " AND (media_type=" plus the image type and ")";
        // with neither photos nor videos, no media-type filter is added.
        StringBuilder selection = new StringBuilder(MediaStore.MediaColumns.SIZE).append(" > 0 AND ")
                .append(MediaStore.MediaColumns.SIZE).append(" <= ?");
        if (includePhotos || includeVideos) {
            selection.append(" AND (");
            if (includePhotos) {
                selection.append(MediaStore.Files.FileColumns.MEDIA_TYPE).append('=')
                        .append(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
            }
            if (includeVideos) {
                if (includePhotos) {
                    selection.append(" OR ");
                }
                selection.append(MediaStore.Files.FileColumns.MEDIA_TYPE).append('=')
                        .append(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
            }
            selection.append(')');
        }
        // Long arithmetic: maxSizeMb 10 gives 10485760 bytes, and large values don't overflow int.
        String[] args = {String.valueOf(maxSizeMb * 1024L * 1024L)};
        String[] projection = {MediaStore.Files.FileColumns._ID, "bucket_id", "bucket_display_name"};
        Uri files = MediaStore.Files.getContentUri("external");
        Map<String, String[]> buckets = new LinkedHashMap<>();
        Map<String, Long> counts = new LinkedHashMap<>();
        long total = 0;
        String allCover = null;
        try (Cursor cursor = resolver.query(files, projection, selection.toString(), args,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String cover = Uri.withAppendedPath(files, String.valueOf(cursor.getLong(0))).toString();
                    String bucketId = cursor.getString(1);
                    if (allCover == null) {
                        allCover = cover;
                    }
                    total++;
                    // A row with no bucket still counts toward the all-media total but forms no
                    // album of its own.
                    if (bucketId != null) {
                        if (!buckets.containsKey(bucketId)) {
                            buckets.put(bucketId, new String[]{cursor.getString(2), cover});
                        }
                        counts.put(bucketId, counts.containsKey(bucketId) ? counts.get(bucketId) + 1 : 1L);
                    }
                }
            }
        } catch (RuntimeException e) {
            // no gallery access: only the empty "all" album
        }
        MatrixCursor albums = new MatrixCursor(COLUMNS);
        // The all-media row has an empty name; Album.getName puts the localized one in its place.
        // If the query returns null or throws before any row, this is the only row, with no cover
        // and a count of zero.
        albums.addRow(new Object[]{Album.ALBUM_ID_ALL, "", allCover, total});
        for (Map.Entry<String, String[]> e : buckets.entrySet()) {
            albums.addRow(new Object[]{e.getKey(), e.getValue()[0], e.getValue()[1], counts.get(e.getKey())});
        }
        return albums;
    }
}
