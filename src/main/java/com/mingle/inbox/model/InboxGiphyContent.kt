/*
 * Holds the id and the mobile and desktop URLs of a Giphy attachment on a message, with equality
 * over all three fields.
 */
package com.mingle.inbox.model

import com.google.gson.annotations.SerializedName
import com.mingle.inbox.utils.InboxUtils
import java.io.Serializable

class InboxGiphyContent:Serializable {
    @JvmField var id:String? = null

    @JvmField
    @SerializedName("mobile_url")
    var mobileUrl:String? = null

    @JvmField
    @SerializedName("desktop_url")
    var desktopUrl:String? = null

    /**
     * Equal only when id and both URLs match under InboxUtils.areEqualNullable; an argument of
     * another type goes to Any.equals.
     */
    override fun equals(other: Any?): Boolean {
        return if(other is InboxGiphyContent) {
            if(InboxUtils.areEqualNullable(id, other.id)) {
                if(InboxUtils.areEqualNullable(mobileUrl, other.mobileUrl)) {
                    return InboxUtils.areEqualNullable(desktopUrl, other.desktopUrl)
                }
            }
            return false
        }
        else {
            super.equals(other)
        }
    }

    /**
     * Hashes id only, which agrees with equals because equal objects share an id.
     */
    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }
}
