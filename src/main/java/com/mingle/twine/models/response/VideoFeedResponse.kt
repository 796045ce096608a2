/*
 * Holds the feed videos Gson reads from the search_result key, which matches the property name.
 * searchResult reads it, and equality, hashing and toString all compare that single list.
 */
package com.mingle.twine.models.response

import com.mingle.twine.models.FeedVideo

class VideoFeedResponse {
    private lateinit var search_result: List<FeedVideo>

    val searchResult: List<FeedVideo>?
        get() = if (::search_result.isInitialized) search_result else null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoFeedResponse) return false

        if (searchResult != other.searchResult) return false

        return true
    }

    override fun hashCode(): Int {
        return searchResult?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "VideoFeedResponse(search_result=$searchResult)"
    }
}
