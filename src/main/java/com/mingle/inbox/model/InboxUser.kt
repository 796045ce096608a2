/*
 * Gson-mapped inbox user profile with identifiers, display data, match and media flags, a cache
 * timestamp and a free-form status string. Field values arrive from JSON keys named by the
 * annotations or, where absent, by the field name itself. Equality walks the fields one by one and
 * stops at the first mismatch. The hash folds fields into a 31-based running sum. The boolean
 * status getters read the same userStatus string against fixed lowercase constants.
 */
package com.mingle.inbox.model

import com.google.gson.annotations.SerializedName
import com.mingle.inbox.utils.InboxUtils
import java.io.Serializable

class InboxUser : Serializable {

    /**
     * With no annotation, Gson reads this from the JSON key "id".
     */
    @JvmField
    var id = 0

    @SerializedName("inbox_user_id")
    @JvmField
    var inboxUserId = 0
    @JvmField
    @SerializedName("name")
    var name: String? = null

    @JvmField
    @SerializedName("user_identity")
    var userIdentity: String? = null

    @JvmField
    @SerializedName("profile_photo_url")
    var profilePhotoUrl: String? = null

    /**
     * Stored as milliseconds; compared against VALID_CACHE_TIME_IN_MILLISECONDS by callers.
     */
    @SerializedName("cache_time")
    @JvmField
    var cacheTime: Long = 0

    @JvmField
    @SerializedName("is_matched")
    var isMatched = false

    /**
     * Private, so it can only be changed through setVerified.
     */
    @SerializedName("is_verified")
    private var isVerified = false
    fun setVerified(verified: Boolean) {
        isVerified = verified
    }

    fun isEligible(): Boolean {
        return false
    }

    @JvmField
    @SerializedName("receiving_media_enabled")
    var receivingMediaEnabled = false

    /**
     * Unannotated, so it maps to the JSON key "userStatus"; the is* getters below match it
     * case-insensitively.
     */
    @JvmField
    var userStatus: String? = null

    /**
     * Each check returns false on the first differing field; only when all match does the final
     * cacheTime comparison decide.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is InboxUser) {
            if (!InboxUtils.areEqualNullable(id, other.id)) {
                return false
            }
            if (!InboxUtils.areEqualNullable(inboxUserId, other.inboxUserId)) {
                return false
            }
            if (!InboxUtils.areEqualNullable(name, other.name)) {
                return false
            }
            if (!InboxUtils.areEqualNullable(userIdentity, other.userIdentity)) {
                return false
            }
            if (!InboxUtils.areEqualNullable(profilePhotoUrl, other.profilePhotoUrl)) {
                return false
            }
            if (!InboxUtils.areEqualNullable(isMatched, other.isMatched)) {
                return false
            }
            if (!InboxUtils.areEqualNullable(receivingMediaEnabled, other.receivingMediaEnabled)) {
                return false
            }
            if (!InboxUtils.areEqualNullable(userStatus, other.userStatus)) {
                return false
            }
            InboxUtils.areEqualNullable(cacheTime, other.cacheTime)
        } else {
            super.equals(other)
        }
    }

    /**
     * Each step multiplies the running value by 31 and adds the next field's hash. For example, id
     * 1 and inboxUserId 2 give 31 × 1 + 2 = 33 before name is folded in. Null strings contribute
     * 0.
     */
    override fun hashCode(): Int {
        var hashCode = id
        hashCode = 31 * hashCode + inboxUserId
        hashCode = 31 * hashCode + if (null != name) name.hashCode() else 0
        hashCode = 31 * hashCode + if (null != userIdentity) userIdentity.hashCode() else 0
        hashCode = 31 * hashCode + if (null != profilePhotoUrl) profilePhotoUrl.hashCode() else 0
        hashCode = 31 * hashCode + isMatched.hashCode()
        hashCode = 31 * hashCode + isEligible().hashCode()
        hashCode = 31 * hashCode + receivingMediaEnabled.hashCode()
        hashCode = 31 * hashCode + if (null != userStatus) userStatus.hashCode() else 0
        return hashCode
    }

    /**
     * Because the constant is the receiver, a null userStatus yields false rather than throwing;
     * "BANNED" matches, since case is ignored.
     */
    val isBanned: Boolean
        get() = STATUS_BANNED.equals(userStatus, ignoreCase = true)
    val isScammed: Boolean
        get() = STATUS_SCAMMED.equals(userStatus, ignoreCase = true)
    val isSpammer: Boolean
        get() = STATUS_SPAMMER.equals(userStatus, ignoreCase = true)
    val isDeleted: Boolean
        get() = STATUS_DELETED.equals(userStatus, ignoreCase = true)

    /**
     * 1000.toLong() makes the product a Long, giving 1,800,000 milliseconds.
     */
    companion object {
        // Valid cache time is 30 mins ==> 30 x 60 x 1000 milliseconds
        const val VALID_CACHE_TIME_IN_MILLISECONDS = 30 * 60 * 1000.toLong()

        private const val STATUS_DELETED = "deleted"
        private const val STATUS_BANNED = "banned"
        private const val STATUS_SCAMMED = "scammed"
        private const val STATUS_SPAMMER = "spammer"
    }
}
