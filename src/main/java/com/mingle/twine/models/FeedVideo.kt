/*
 * A serializable video model that Gson fills in, with two fields read from snake_case keys. Its
 * properties can only be set from inside the class. equals and hashCode cover all six fields,
 * including the private id and name, so two instances match only when every field matches.
 */
package com.mingle.twine.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FeedVideo : Serializable {
    private var id: Int? = null
    private var name: String? = null
    var location: String? = null
        private set
    @SerializedName("full_url")
    var fullUrl: String? = null
        private set
    @SerializedName("large_thumbnail_url")
    var largeThumbnailUrl: String? = null
        private set
    var user: VideoUser? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedVideo) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (location != other.location) return false
        if (fullUrl != other.fullUrl) return false
        if (largeThumbnailUrl != other.largeThumbnailUrl) return false
        // User equality is whatever VideoUser.equals defines.
        if (user != other.user) return false

        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier fold over the same fields equals compares, with 0 for each null.
        // Equal objects therefore hash alike.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + (fullUrl?.hashCode() ?: 0)
        result = 31 * result + (largeThumbnailUrl?.hashCode() ?: 0)
        result = 31 * result + (user?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FeedVideo(id=$id, name=$name, location=$location, full_url=$fullUrl, large_thumbnail_url=$largeThumbnailUrl, user=$user)"
    }
}
