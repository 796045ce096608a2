/*
 * Gson-mapped photo holding one URL; equality and hash depend only on that URL, with a null URL
 * hashing to 0.
 */
package com.mingle.inbox.model

import com.google.gson.annotations.SerializedName
import app.inbox.util.InboxUtils
import java.io.Serializable

class InboxPhotoInfo : Serializable {
    @SerializedName("photo_url")
    @JvmField
    var photoUrl: String? = null

    /**
     * Two photos are equal when their URLs match; any other type falls through to identity
     * equality, which is false.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is InboxPhotoInfo) {
            InboxUtils.areEqualNullable(photoUrl, other.photoUrl)
        } else {
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        return if (null != photoUrl) photoUrl.hashCode() else 0
    }
}
