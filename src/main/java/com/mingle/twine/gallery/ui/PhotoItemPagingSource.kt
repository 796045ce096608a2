/*
 * Pages through MediaStore external files newest-first, keyed by modification date. Each load
 * turns the album bucket, the current date key, the photo/video switches and the video length cap
 * into one SQL selection. It queries with Bundle arguments on Android Q and later, or with a plain
 * sort string carrying the limit on older versions, and maps rows to Item. The last item's date
 * becomes the next key, so paging only moves forward into older files.
 */
package com.mingle.twine.gallery.ui

import android.content.ContentResolver
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns
import android.text.TextUtils
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mingle.twine.gallery.entity.Album
import com.mingle.twine.gallery.entity.Item

internal class PhotoItemPagingSource(private val contentResolver: ContentResolver,
                            private val bucketId: String,
                            private val includePhoto: Boolean,
                            private val includeVideo: Boolean,
                            private val maxVideoDuration: Int) : PagingSource<Long, Item>() {

    /**
     * Any failure is rethrown, so load reports it to Crashlytics and returns LoadResult.Error. Example
     * selection for bucket "42", date 500, both types and a cap of 30000: "_size > 0 AND
     * bucket_id=? AND date_modified < 500 AND (media_type=1 OR media_type=3) AND (media_type!=3 OR
     * duration<30000)" with args ["42"].
     */
    private fun queryItems(date: Long, loadSize: Int): List<Item> {
        val items = mutableListOf<Item>()
        try {
            val projection = arrayOf(
                    MediaStore.MediaColumns._ID,
                    MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.SIZE,
                    MediaStore.MediaColumns.DURATION,
                    MediaStore.MediaColumns.DATE_MODIFIED,
                    FileColumns.MEDIA_TYPE
            )
            val selectionBuilder = StringBuilder()
            val selectionArgs = mutableListOf<String>()

            // file size > 0
            selectionBuilder.append("${MediaStore.MediaColumns.SIZE} > 0")

            // filter album
            if (!TextUtils.isEmpty(bucketId) && Album.ALBUM_ID_ALL != bucketId) {
                selectionBuilder.append(" AND ${FileColumns.BUCKET_ID}=?")
                selectionArgs.add(bucketId)
            }

            // A key of zero or less (the first-load -1) adds no upper bound, so the first page
            // starts at the newest file.
            if (date > 0) {
                if (selectionBuilder.isNotEmpty()) {
                    selectionBuilder.append(" AND ")
                }
                selectionBuilder.append("${MediaStore.MediaColumns.DATE_MODIFIED} < $date")
            }

            // With both switches off, no type clause is added, so every file type with a non-zero
            // size qualifies.
            if (includePhoto || includeVideo) {
                if (selectionBuilder.isNotEmpty()) {
                    selectionBuilder.append(" AND ")
                }
                selectionBuilder.append('(')
                if (includePhoto) {
                    selectionBuilder.append("${FileColumns.MEDIA_TYPE}=${FileColumns.MEDIA_TYPE_IMAGE}")
                }
                if (includeVideo) {
                    if (includePhoto) {
                        selectionBuilder.append(" OR ")
                    }
                    selectionBuilder.append("${FileColumns.MEDIA_TYPE}=${FileColumns.MEDIA_TYPE_VIDEO}")
                }
                selectionBuilder.append(')')
            }

            // A cap of zero or less means no duration limit; otherwise non-videos pass, and videos
            // pass only when shorter than the cap (MediaStore durations are in milliseconds).
            if (maxVideoDuration > 0) {
                if (selectionBuilder.isNotEmpty()) {
                    selectionBuilder.append(" AND ")
                }
                selectionBuilder.append('(')
                selectionBuilder.append("${FileColumns.MEDIA_TYPE}!=${FileColumns.MEDIA_TYPE_VIDEO} OR ${MediaStore.MediaColumns.DURATION}<$maxVideoDuration")
                selectionBuilder.append(')')
            }

            // select cursor
            val cursor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentResolver.query(
                        MediaStore.Files.getContentUri("external"),
                        projection,
                        Bundle().apply {
                            putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selectionBuilder.toString())
                            if (selectionArgs.isNotEmpty()) {
                                putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs.toTypedArray())
                            }
                            putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, arrayOf(MediaStore.MediaColumns.DATE_MODIFIED))
                            putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING)
                            putInt(ContentResolver.QUERY_ARG_LIMIT, loadSize)
                        },
                        null
                )
            } else {
                contentResolver.query(
                        MediaStore.Files.getContentUri("external"),
                        projection,
                        selectionBuilder.toString(),
                        if (selectionArgs.isEmpty()) null else selectionArgs.toTypedArray(),
                        "${MediaStore.MediaColumns.DATE_MODIFIED} DESC limit $loadSize"
                )
            } ?: return items

            cursor.use {
                // Column indexes are resolved once before the loop, and an empty cursor skips the
                // loop and returns no items.
                if (cursor.moveToFirst()) {
                    val idColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
                    val dateColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED)
                    val mimeTypeColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)
                    val sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)
                    val durationColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DURATION)
                    do {
                        items.add(
                                Item(
                                        cursor.getLong(idColumn),
                                        cursor.getString(mimeTypeColumn),
                                        cursor.getLong(sizeColumn),
                                        cursor.getLong(durationColumn),
                                        cursor.getLong(dateColumn)
                                )
                        )
                    } while (cursor.moveToNext())
                }
            }
        } catch (e: Throwable) {
            throw e
        }
        return items
    }

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, Item> {
        return try {
            // A missing key, as on the first load, becomes -1, which queryItems treats as "no date
            // bound".
            val key = params.key ?: -1L
            val items = queryItems(date = key, loadSize = params.loadSize)
            // Example: if the last row has date_modified 500, the next load asks for dates below
            // 500. An empty page gives a null key, which ends paging, and prevKey is always null,
            // so no earlier pages are loaded.
            val nextKey = if (items.isEmpty()) null else items.last().dateModified // use date time to get next key
            LoadResult.Page(
                    data = items,
                    prevKey = null,
                    nextKey = nextKey
            )
        } catch (e: Exception) {
            // Errors are reported and surfaced to Paging as LoadResult.Error rather than as an
            // empty page.
            FirebaseCrashlytics.b().d(e)
            LoadResult.Error(e)
        }
    }

    /**
     * Takes the page nearest the anchor. If the value stored in nextKey is non-null, it returns
     * that value plus one, e.g. 500 becomes 501, so the bound "< 501" includes items dated 500.
     * Otherwise it returns the other value minus one, or null. A missing anchor also gives null,
     * so the refresh restarts from the newest file.
     */
    override fun getRefreshKey(state: PagingState<Long, Item>): Long? {
        val closestPage = state.anchorPosition ?: return null
        state.closestPageToPosition(closestPage)?.let { page ->
            val nextKey = page.i()
            if (nextKey != null) {
                return nextKey + 1
            }
            page.h()?.let { prevKey ->
                return prevKey - 1
            }
            return null
        }
        return null
    }

}
