package com.mingle.twine.gallery.entity;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.mingle.EuropianMingle.R;

/**
 * One album of the device gallery: a MediaStore bucket (its id, name, cover and item count), or
 * the "all media" album that spans every bucket.
 */
public class Album {

    /** The id of the album that spans every bucket. */
    public static final String ALBUM_ID_ALL = "-1";
    public static final String ALL_BUCKET_ID = ALBUM_ID_ALL;

    /** The columns of an album cursor (MediaLoader builds it). */
    public static final String COLUMN_BUCKET_ID = "bucket_id";
    public static final String COLUMN_BUCKET_NAME = "bucket_display_name";
    public static final String COLUMN_COVER_URI = "cover_uri";
    public static final String COLUMN_COUNT = "count";

    private final String bucketId;
    private final String name;
    private final Uri coverUri;
    private final long count;

    public Album(String bucketId, String name, Uri coverUri, long count) {
        this.bucketId = bucketId;
        this.name = name;
        this.coverUri = coverUri;
        this.count = count;
    }

    /** The album at the cursor's current row. */
    public static Album fromCursor(Cursor cursor) {
        String cover = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_COVER_URI));
        return new Album(
                cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_BUCKET_ID)),
                cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_BUCKET_NAME)),
                cover != null ? Uri.parse(cover) : null,
                cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_COUNT)));
    }

    public String getBucketId() {
        return bucketId;
    }

    public Uri getCoverUri() {
        return coverUri;
    }

    public long getCount() {
        return count;
    }

    public boolean isAll() {
        return ALBUM_ID_ALL.equals(bucketId);
    }

    /** The album's name; the "all media" album is named in the device language. */
    public String getName(Context context) {
        return isAll() && context != null ? context.getString(R.string.tw_gallery_album_all) : name;
    }
}
