/*
 * FeedUser subtype whose only own field is the profile photo URL, which findPrimaryPhoto returns.
 */
package com.mingle.twine.models

import java.io.Serializable

class VideoUser : FeedUser(), Serializable {
    private val profile_photo_url: String? = null

    fun findPrimaryPhoto(): String? {
        return profile_photo_url
    }

    /**
     * Equality and hashing use only profile_photo_url and never call the FeedUser versions, so two
     * VideoUsers with the same URL are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoUser) return false

        if (profile_photo_url != other.profile_photo_url) return false

        return true
    }

    override fun hashCode(): Int {
        return profile_photo_url?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "VideoUser(profile_photo_url=$profile_photo_url)"
    }
}
