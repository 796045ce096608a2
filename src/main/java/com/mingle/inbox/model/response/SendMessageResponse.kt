/*
 * Holds a send-message reply that Gson decodes into the message and a list of S3 pre-signed POST
 * entries; each stays null when its key is absent.
 */
package com.mingle.inbox.model.response

import com.google.gson.annotations.SerializedName
import com.mingle.global.model.response.S3PreSignedPost
import com.mingle.inbox.model.InboxMessage

class SendMessageResponse(
    @SerializedName("message")
    val message: InboxMessage?,

    @SerializedName("presigned_post")
    val preSignedPost: ArrayList<S3PreSignedPost>?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SendMessageResponse) return false
        // Lists compare element by element, in order.
        if (preSignedPost != other.preSignedPost) return false
        if (message != other.message) return false
        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0 to the hash, which agrees with the null-safe comparisons in equals.
        var result = preSignedPost?.hashCode() ?: 0
        result = 31 * result + (message?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "SendMessageResponse(preSignedPost=$preSignedPost, message=$message)"
}
