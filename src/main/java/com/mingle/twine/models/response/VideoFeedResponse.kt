/*
 * Holds the feed videos Gson reads from the search_result key, which matches the property name.
 * There is no getter, and equality, hashing and toString all compare that single list.
 */
package com.mingle.twine.models.response

import com.mingle.twine.models.FeedVideo

class VideoFeedResponse {
    private lateinit var search_result: List<FeedVideo>

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoFeedResponse) return false

        if (search_result != other.search_result) return false

        return true
    }

    override fun hashCode(): Int {
        return search_result.hashCode()
    }

    override fun toString(): String {
        return "VideoFeedResponse(search_result=$search_result)"
    }
}
