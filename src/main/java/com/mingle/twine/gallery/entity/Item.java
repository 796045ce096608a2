/*
 * Describes one media entry from the device media store and carries it between Android components
 * as a Parcelable. The public constructor builds a content URI from the MIME type and media id.
 * The Parcel constructor restores all six fields in the same order that writeToParcel writes them.
 * Equality compares every field, so two items with the same id but a different size or date are
 * not equal.
 */
package com.mingle.twine.gallery.entity;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.mingle.twine.util.MimeTypes;

public class Item implements Parcelable {

    public final long mediaId;
    public final String mimeType;
    public final Uri uri;
    /**
     * Size, duration and date stay mutable, unlike the id, MIME type and URI that identify the
     * item.
     */
    public long size;
    public long duration;
    public long dateModified;

    public Uri getUri() {
        return uri;
    }

    /**
     * Returns the same URI as getUri: the one built at construction or read back from a parcel.
     */
    public Uri getContentUri() {
        return uri;
    }

    public long getDateModified() {
        return dateModified;
    }

    /**
     * The read order (id, MIME type, URI, size, duration, date) must match writeToParcel exactly.
     * Changing one order without the other corrupts every item that is unparcelled.
     */
    private Item(Parcel source) {
        mediaId = source.readLong();
        mimeType = source.readString();
        uri = source.readParcelable(Uri.class.getClassLoader());
        size = source.readLong();
        duration = source.readLong();
        dateModified = source.readLong();
    }

    public boolean isGif() {
        return MimeTypes.isGif(mimeType);
    }

    public boolean isImage() {
        return MimeTypes.isImage(mimeType);
    }

    public boolean isVideo() {
        return MimeTypes.isVideo(mimeType);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Item)) {
            return false;
        }

        Item other = (Item) o;
        // Null-tolerant field comparison: two null MIME types, or two null URIs, count as equal.
        return mediaId == other.mediaId
                && ((mimeType != null && mimeType.equals(other.mimeType))
                || (mimeType == null && other.mimeType == null))
                && ((uri != null && uri.equals(other.uri)) ||
                (uri == null && other.uri == null))
                && size == other.size
                && duration == other.duration
                && dateModified == other.dateModified;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Fields are combined with the usual multiplier of 31. A null MIME type is skipped rather
        // than hashed.
        result = 31 * result + Long.valueOf(mediaId).hashCode();
        if (mimeType != null) {
            result = 31 * result + mimeType.hashCode();
        }
        result = 31 * result + uri.hashCode();
        result = 31 * result + Long.valueOf(size).hashCode();
        result = 31 * result + Long.valueOf(duration).hashCode();
        result = 31 * result + Long.valueOf(dateModified).hashCode();
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mediaId);
        dest.writeString(mimeType);
        dest.writeParcelable(uri, 0);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeLong(dateModified);
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {

        @Override
        public Item createFromParcel(Parcel source) {
            return new Item(source);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    /**
     * mimeType must be assigned before the branch below, because isImage and isVideo read it.
     */
    public Item(long mediaId, String mimeType, long size, long duration, long dateModified) {
        this.mediaId = mediaId;
        this.mimeType = mimeType;
        Uri contentUri;
        if (isImage()) {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (isVideo()) {
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else {
            // Any type that is neither image nor video falls back to the general files table.
            contentUri = MediaStore.Files.getContentUri("external");
        }
        // For example, an image with id 42 gets the external images URI with 42 appended as its
        // last path segment.
        this.uri = ContentUris.withAppendedId(contentUri, mediaId);
        this.size = size;
        this.duration = duration;
        this.dateModified = dateModified;
    }
}
