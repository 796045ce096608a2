/*
 * Models a charm between a sending and a receiving feed user, storing timestamps as strings, coin
 * counts and a summary message; it is both a Room entity and a Gson model. updateFromUser copies
 * the name and picture from a FeedUser, choosing the alternate or the default photo URL depending
 * on the layout flag. isSameContent compares the fields that are shown, while equals compares only
 * id, so lists can find an item by identity and then decide whether it changed.
 */
package com.mingle.twine.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import com.mingle.twine.utils.TwineUtils
import java.io.Serializable
import kotlin.jvm.JvmField

@Entity
class Charm : Serializable {
    @PrimaryKey
    @JvmField
    var id: Int = 0

    @SerializedName("user_id")
    @JvmField
    var feedUserId: Int = 0

    @SerializedName("receiver_id")
    @JvmField
    var receiverFeedUserId: Int = 0

    @SerializedName("user_verified")
    private var isUserVerified: Boolean = false

    @SerializedName("created_at")
    @JvmField
    var createdAt: String? = null

    @SerializedName("updated_at")
    @JvmField
    var updatedAt: String? = null

    @SerializedName("viewed_at")
    @JvmField
    var viewedAt: String? = null
    @JvmField
    var name: String? = null

    @SerializedName("profile_photo_url")
    @JvmField
    var profilePhotoUrl: String? = null

    @SerializedName("latest_charmed_at")
    @JvmField
    var latestCharmedAt: String? = null

    @SerializedName("unviewed_charms_count")
    @JvmField
    var unViewedCharmsCount: Int = 0

    @SerializedName("rewardable_coins")
    @JvmField
    var rewardableCoins: Int = 0

    @SerializedName("received_rewardable_coins")
    @JvmField
    var receivedRewardableCoins: Int = 0

    @SerializedName("summary_message")
    @JvmField
    var summaryMessage: String? = null

    @JvmField
    var message: String? = null

    /**
     * Always false in this class.
     */
    val isRedacted: Boolean
        get() = false

    /**
     * Returns the primary photo's default URL, otherwise the primary video's URL, and otherwise an
     * empty string.
     */
    private fun findDefaultPhotoUrl(user: FeedUser): String {
        user.primaryPhoto?.let {
            return UserPhoto.defaultUrl(it)
        }

        user.primaryVideo?.let {
            return UserVideo.url(it)
        }

        return ""
    }

    /**
     * Uses the same order and fallback as findDefaultPhotoUrl, but checks the photo's alternate
     * URL instead of its default one.
     */
    private fun findAlternatePhotoUrl(user: FeedUser): String {
        user.primaryPhoto?.let {
            return UserPhoto.alternateUrl(it)
        }

        user.primaryVideo?.let {
            return UserVideo.url(it)
        }

        return ""
    }

    /**
     * A null user leaves name and profilePhotoUrl as they were; otherwise both are overwritten,
     * and the photo URL may become an empty string when no candidate is found.
     */
    fun updateFromUser(user: FeedUser?, isCharmRedesignLayout: Boolean) {
        user?.let {
            name = it.name
            profilePhotoUrl = if (isCharmRedesignLayout) findAlternatePhotoUrl(it) else findDefaultPhotoUrl(it)
        }
    }

    /**
     * String fields go through TwineUtils.l and the counts through ==. The checks stop at the
     * first mismatch, and the method returns true only when every check, including the summary,
     * passes.
     */
    fun isSameContent(charm: Charm): Boolean {
        return (TwineUtils.l(name, charm.name)
                && TwineUtils.l(viewedAt, charm.viewedAt)
                && TwineUtils.l(profilePhotoUrl, charm.profilePhotoUrl)
                && TwineUtils.l(createdAt, charm.createdAt)
                && receivedRewardableCoins == charm.receivedRewardableCoins
                && TwineUtils.l(latestCharmedAt, charm.latestCharmedAt)
                && rewardableCoins == charm.rewardableCoins
                && unViewedCharmsCount == charm.unViewedCharmsCount
                && hasSameSummary(charm))
    }

    /**
     * A null charm never has the same summary.
     */
    fun hasSameSummary(charm: Charm?): Boolean {
        if (charm == null) return false

        return TwineUtils.l(summaryMessage, charm.summaryMessage)
    }

    /**
     * Identity is the id alone, so two charms with the same id but different content are equal;
     * use isSameContent to detect changes.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Charm) {
            return false
        }
        return id == other.id
    }

    override fun hashCode(): Int {
        // From the id alone, as equals is, so equal charms hash alike.
        return id
    }

    fun isUserVerified(): Boolean = isUserVerified

    fun setUserVerified(isUserVerified: Boolean) {
        this.isUserVerified = isUserVerified
    }
}
