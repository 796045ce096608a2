/*
 * Describes a video or audio attachment of an InboxMessage through its remote URLs, together with
 * a state code and a progress value. Equality covers all five fields, while hashCode uses only the
 * URLs.
 */
package com.mingle.inbox.model

import com.google.gson.annotations.SerializedName
import com.mingle.inbox.utils.InboxUtils
import java.io.Serializable

class InboxMediaInfo: Serializable {
    @JvmField
    @SerializedName("video_url")
    var videoUrl: String? = null

    @JvmField
    @SerializedName("thumbnail_url")
    var thumbnailUrl: String? = null

    @JvmField
    @SerializedName("audio_url")
    var audioUrl: String? = null

    @JvmField
    var state: Int = 0

    @JvmField
    var progress: Float = 0f

    /**
     * All five fields must match, so two attachments with the same URLs but a different state or
     * progress are not equal.
     */
    override fun equals(other: Any?): Boolean {
        return if(other is InboxMediaInfo) {
            if(InboxUtils.areEqualNullable(videoUrl, other.videoUrl)) {
                if (InboxUtils.areEqualNullable(thumbnailUrl, other.thumbnailUrl)) {
                    if (InboxUtils.areEqualNullable(audioUrl, other.audioUrl)) {
                        return if(InboxUtils.areEqualNullable(state, other.state)) {
                            return InboxUtils.areEqualNullable(progress, other.progress)
                        } else {
                            false
                        }
                    }
                }
            }
            return false
        }
        else {
            super.equals(other)
        }
    }

    /**
     * Hashes only the three URLs; objects that are equal share those URLs, so their hashes agree.
     */
    override fun hashCode(): Int {
        var result = videoUrl?.hashCode() ?: 0
        result = 31 * result + (thumbnailUrl?.hashCode() ?: 0)
        result = 31 * result + (audioUrl?.hashCode() ?: 0)
        return result
    }

}
