/*
 * Supplies the gallery's paged media list by querying the external media store through a
 * ContentResolver. The factory keeps the album bucket and the image and video switches, and hands
 * them to a new MediaQueryDataSource on each create call. That source loads newest first. The
 * initial page has no date bound, and each later page asks for items modified strictly before the
 * key of the last loaded item, which is its dateModified. Loading backwards always yields nothing,
 * so the list only grows toward older media.
 */
package com.mingle.twine.gallery.ui;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mingle.twine.gallery.entity.Album;
import com.mingle.twine.gallery.entity.Item;

import androidx.paging.DataSource;
import androidx.paging.ItemKeyedDataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MediaItemDataSourceFactory extends DataSource.Factory<Long, Item> {

    private final ContentResolver resolver;
    private String bucketId;
    private boolean includeImages;
    private boolean includeVideos;

    public MediaItemDataSourceFactory(ContentResolver resolver, String bucketId, boolean includeImages, boolean includeVideos) {
        this.resolver = resolver;
        this.bucketId = bucketId;
        this.includeImages = includeImages;
        this.includeVideos = includeVideos;
    }

    @Override
    public DataSource<Long, Item> create() {
        // Every new source gets the same filter settings. When the paging library calls create
        // again after an invalidation, the same album and types are reloaded.
        return new MediaQueryDataSource(resolver, bucketId, includeImages, includeVideos);
    }

    private static class MediaQueryDataSource extends ItemKeyedDataSource<Long, Item> {
        private final ContentResolver resolver;
        private final String bucketId;
        private final boolean includeImages;
        private final boolean includeVideos;

        MediaQueryDataSource(ContentResolver resolver, String bucketId, boolean includeImages, boolean includeVideos) {
            this.resolver = resolver;
            this.bucketId = bucketId;
            this.includeImages = includeImages;
            this.includeVideos = includeVideos;
        }

        @Override
        public void loadBefore(@NonNull LoadParams<Long> params, @NonNull LoadCallback<Item> callback) {
            // Returns an empty page, so nothing is ever loaded ahead of the first item and the
            // newest media stays on top.
            callback.onResult(Collections.<Item>emptyList());
        }

        @Override
        public void loadInitial(@NonNull LoadInitialParams<Long> params, @NonNull LoadInitialCallback<Item> callback) {
            // The -1 key turns off the date bound in queryItems, so the first page holds up to
            // requestedLoadSize of the newest rows.
            callback.onResult(queryItems(-1, params.requestedLoadSize));
        }

        @Override
        public void loadAfter(@NonNull LoadParams<Long> params, @NonNull LoadCallback<Item> callback) {
            // params.key is the dateModified of the last loaded item, which makes this page
            // continue with older rows.
            callback.onResult(queryItems(params.key, params.requestedLoadSize));
        }

        // Pages are keyed by modification date; following pages hold older items.
        @Nullable
        @Override
        public Long getKey(@NonNull Item item) {
            return item.getDateModified();
        }

        private List<Item> queryItems(long dateModifiedMax, int limit) {
            // Without a resolver, every page is empty instead of failing.
            if (resolver == null) {
                return Collections.emptyList();
            }
            List<Item> items = new ArrayList<>();
            Cursor cursor = null;
            try {
                String[] PROJECTION = new String[]{
                        MediaStore.Files.FileColumns._ID,
                        MediaStore.MediaColumns.DATA,
                        MediaStore.MediaColumns.MIME_TYPE,
                        MediaStore.MediaColumns.SIZE,
                        MediaStore.MediaColumns.DURATION,
                        MediaStore.MediaColumns.DATE_MODIFIED,
                        MediaStore.Files.FileColumns.MEDIA_TYPE,
                };
                String selection;
                StringBuilder builder = new StringBuilder();
                // Builds the WHERE clause from several conditions: the row has a positive size, it
                // belongs to the chosen bucket unless that bucket is empty or the all-albums id,
                // it is older than the key, and it has one of the chosen media types.
                builder.append(MediaStore.MediaColumns.SIZE);
                builder.append(" > 0");
                if (!TextUtils.isEmpty(bucketId) && !Album.ALBUM_ID_ALL.equals(bucketId)) {
                    builder.append(" AND ");
                    builder.append("bucket_id=");
                    builder.append(bucketId);
                }
                // Only a positive key adds the date bound, so the -1 from loadInitial skips it.
                if (dateModifiedMax > 0) {
                    if (builder.length() > 0) {
                        builder.append(" AND ");
                    }
                    builder.append(MediaStore.MediaColumns.DATE_MODIFIED);
                    builder.append(" < ");
                    builder.append(dateModifiedMax);
                }
                // With both switches on, the clause ends in a bracketed pair joined by OR, so
                // either type matches while the earlier conditions still apply. With both off, no
                // type condition is added and any file with a size passes.
                if (includeImages || includeVideos) {
                    if (builder.length() > 0) {
                        builder.append(" AND ");
                    }
                    builder.append('(');
                    if (includeImages) {
                        builder.append(MediaStore.Files.FileColumns.MEDIA_TYPE + '=');
                        builder.append(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
                    }
                    if (includeVideos) {
                        if (includeImages) {
                            builder.append(" OR ");
                        }
                        builder.append(MediaStore.Files.FileColumns.MEDIA_TYPE + '=');
                        builder.append(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
                    }
                    builder.append(')');
                }
                selection = builder.toString();
                // Queries the general files table so images and videos come from one ordered
                // source. The sort string carries descending date order followed by a LIMIT equal
                // to the page size.
                cursor = resolver.query(MediaStore.Files.getContentUri("external"),
                        PROJECTION,
                        selection,
                        null,
                        MediaStore.MediaColumns.DATE_MODIFIED + " DESC limit " + String.valueOf(limit));

                // A null cursor yields an empty page. The finally block still runs, but it has
                // nothing to close.
                if (cursor == null) {
                    return items;
                }
                int idColumn = -1;
                int typeColumn = -1;
                int sizeColumn = -1;
                int durationColumn = -1;
                int dateModifiedColumn = -1;
                // Column indexes are looked up only once a first row exists. An empty result skips
                // the loop and returns an empty list.
                if (cursor.moveToFirst()) {
                    idColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
                    dateModifiedColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED);
                    typeColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE);
                    sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE);
                    durationColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DURATION);
                    do {
                        long id = cursor.getLong(idColumn);
                        long dateModified = cursor.getLong(dateModifiedColumn);
                        String type = cursor.getString(typeColumn);
                        long size = cursor.getLong(sizeColumn);
                        long duration = cursor.getLong(durationColumn);

                        // Item picks its content URI from the MIME type read here.
                        Item item = new Item(id, type, size, duration, dateModified);
                        items.add(item);
                    } while (cursor.moveToNext());
                }
            } catch (Throwable throwable) {
                // Any failure while querying or reading is reported to Crashlytics and swallowed.
                // Rows read before the failure are still returned as the page.
                FirebaseCrashlytics.getInstance().recordException(throwable);
            } finally {
                // Closes the cursor on every exit path, including failures.
                if (cursor != null) {
                    cursor.close();
                }
            }
            return items;
        }
    }
}
