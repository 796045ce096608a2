/*
 * Models a feed search reply as Gson fills it: the feed users under search_result, a Meta object
 * and a message. Callers read the users and meta, and can replace the user list through
 * setFeedUsers.
 */
package com.mingle.twine.models.response

import com.google.gson.annotations.SerializedName
import com.mingle.twine.models.FeedUser
import java.util.ArrayList

class FeedUserResponse {
    @SerializedName("search_result") private lateinit var feedUsers: ArrayList<FeedUser>
    @SerializedName("meta") private lateinit var meta: Meta
    /**
     * message has no accessor, so only equals, hashCode and toString read it.
     */
    private lateinit var message: String

    fun getFeedUsers(): ArrayList<FeedUser> {
        return feedUsers
    }

    fun getMeta(): Meta {
        return meta
    }

    fun setFeedUsers(feedUsers: ArrayList<FeedUser>) {
        this.feedUsers = feedUsers
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedUserResponse) return false

        if (feedUsers != other.feedUsers) return false
        if (meta != other.meta) return false

        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        // All three fields are lateinit, so hashing, equality or toString before they are set
        // throws UninitializedPropertyAccessException.
        var result = feedUsers.hashCode()
        result = 31 * result + meta.hashCode()
        result = 31 * result + message.hashCode()
        return result
    }

    override fun toString(): String {
        return "FeedUserResponse(feedUsers=$feedUsers, meta=$meta, message=$message)"
    }
}
