/*
 * Holds one chat message as Gson reads it, combining server fields (ids, content, timestamps,
 * attachments, status) with client-only state such as local file paths, the isLocal flag,
 * flash-viewing and blur flags and a YouTube id. Equality runs field by field through isSameAs,
 * and hashCode uses only id and inboxUserId, which isSameAs also requires to match.
 * InboxConversation reads createdAt, user and the flash fields when it counts unseen messages,
 * checks visibility and accepts conversation requests.
 */
package com.mingle.inbox.model

import com.google.gson.annotations.SerializedName
import com.mingle.inbox.utils.InboxUtils
import java.io.Serializable

class InboxMessage: Serializable {

    /**
     * Server id; hashCode combines it with inboxUserId.
     */
    @JvmField
    var id:Long = 0

    @JvmField
    @SerializedName("user_id")
    var inboxUserId = 0

    @JvmField
    @SerializedName("user")
    var user:InboxUser? = null

    @JvmField
    @SerializedName("content")
    var content:String? = null

    @JvmField
    @SerializedName("conversation_id")
    var conversationId:Int = 0

    /**
     * InboxConversation.countUnseenMessages reads this with the pattern
     * yyyy-MM-dd'T'HH:mm:ssZZZZZ.
     */
    @JvmField
    @SerializedName("created_at")
    var createdAt:String? = null

    @JvmField
    @SerializedName("attached_video")
    var attachedVideo: InboxMediaInfo? = null

    @JvmField
    @SerializedName("attached_audio")
    var attachedAudio: InboxMediaInfo? = null

    @JvmField
    @SerializedName("attached_photo")
    var attachedPhoto: InboxPhotoInfo? = null

    @SerializedName("giphy_content")
    private var giphyContent: InboxGiphyContent? = null

    @JvmField
    @SerializedName("status")
    var status: String? = null

    /**
     * Client-side paths kept beside the remote attachment info; isSameAs compares them as well.
     */
    @JvmField
    var photoPath: String? = null

    @JvmField
    var videoPath: String? = null

    @JvmField
    var audioPath: String? = null

    @JvmField
    var isLocal: Boolean = false

    /**
     * A non-zero value marks a flash message; while isViewingFlashMessage is also set,
     * InboxConversation.hasVisibleMessages does not count it.
     */
    @JvmField
    @SerializedName("flash_duration")
    var flashDuration: Int = 0

    @JvmField
    @SerializedName("viewed_at")
    var viewedAt: Long = 0

    @JvmField
    var isViewingFlashMessage:Boolean = false

    /**
     * Defaults to true; isSameAs does not compare it.
     */
    @JvmField
    var isBlurred:Boolean = true

    @JvmField
    var thumbnailUrl: String? = null

    /**
     * Paired with the private isParsedYoutubeId flag, which has its own accessors and also takes
     * part in isSameAs.
     */
    @JvmField
    var youtubeId: String? = null

    private var isParsedYoutubeId: Boolean = false

    @SerializedName("message_type")
    @JvmField
    var messageType: String? = null

    /**
     * Ids of users who have seen the message; isSameAs does not compare it.
     */
    @SerializedName("seen_by_user_ids")
    @JvmField
    var seenByInboxUserIds: ArrayList<Int>? = null

    @SerializedName("sticker_url")
    @JvmField
    var stickerUrl: String? = null

    /**
     * Read only through isNotEligibleForContact and isSameAs.
     */
    @SerializedName("error_type")
    private var errorType: String? = null

    @JvmField
    var isReported: Boolean = false

    /**
     * Explicit accessors around the private giphyContent field.
     */
    fun getGiphyContent(): InboxGiphyContent? {
        return giphyContent
    }

    fun setGiphyContent(content: InboxGiphyContent?) {
        giphyContent = content
    }

    /**
     * Returns true only when every listed field matches, checked in order from the ids through
     * errorType; a null argument gives false. The fields user, isBlurred, seenByInboxUserIds and
     * isReported are not compared, so two messages that differ only in those count as the same.
     */
    fun isSameAs(message: InboxMessage?): Boolean {
        if(message != null) {
            if(InboxUtils.areEqualNullable(inboxUserId, message.inboxUserId)) {
                if(InboxUtils.areEqualNullable(id, message.id) ) {
                    if(InboxUtils.areEqualNullable(content, message.content)) {
                        if(InboxUtils.areEqualNullable(conversationId, message.conversationId)) {
                            if(InboxUtils.areEqualNullable(createdAt, message.createdAt)) {
                                if(InboxUtils.areEqualNullable(attachedAudio, message.attachedAudio)) {
                                    if(InboxUtils.areEqualNullable(attachedPhoto, message.attachedPhoto)) {
                                        if(InboxUtils.areEqualNullable(attachedVideo, message.attachedVideo)) {
                                            if(InboxUtils.areEqualNullable(giphyContent, message.giphyContent)) {
                                                if(InboxUtils.areEqualNullable(status, message.status)) {
                                                    if(InboxUtils.areEqualNullable(photoPath, message.photoPath)) {
                                                        if(InboxUtils.areEqualNullable(videoPath, message.videoPath)) {
                                                            if(InboxUtils.areEqualNullable(audioPath, message.audioPath)) {
                                                                if(InboxUtils.areEqualNullable(isLocal, message.isLocal)) {
                                                                    if(InboxUtils.areEqualNullable(flashDuration, message.flashDuration)) {
                                                                        if(InboxUtils.areEqualNullable(viewedAt, message.viewedAt)) {
                                                                            if(InboxUtils.areEqualNullable(isViewingFlashMessage, message.isViewingFlashMessage)) {
                                                                                if(InboxUtils.areEqualNullable(thumbnailUrl, message.thumbnailUrl)) {
                                                                                    if(InboxUtils.areEqualNullable(youtubeId, message.youtubeId)) {
                                                                                        if(InboxUtils.areEqualNullable(isParsedYoutubeId, message.isParsedYoutubeId)) {
                                                                                            if(InboxUtils.areEqualNullable(messageType, message.messageType)) {
                                                                                                if(InboxUtils.areEqualNullable(stickerUrl, message.stickerUrl)) {
                                                                                                    if(InboxUtils.areEqualNullable(errorType, message.errorType)) {
                                                                                                        return true
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Uses id and inboxUserId, both required by isSameAs, so equal messages hash alike. Example:
     * id 10 and inboxUserId 4 give 31 * 10 + 4 = 314.
     */
    override fun hashCode(): Int {
        return 31 * id.hashCode() + inboxUserId
    }

    /**
     * True only when the server's errorType is exactly not_eligible_for_contact.
     */
    fun isNotEligibleForContact(): Boolean {
        return "not_eligible_for_contact" == errorType
    }

    /**
     * Accessors for the private parsing flag; isSameAs reads the field directly.
     */
    fun isParsedYoutubeId(): Boolean {
        return isParsedYoutubeId
    }

    fun setParsedYoutubeId(parsedYoutubeId: Boolean) {
        isParsedYoutubeId = parsedYoutubeId
    }

    /**
     * Messages are compared with isSameAs; any other type falls to Any.equals.
     */
    override fun equals(other: Any?): Boolean {
        return if(other is InboxMessage) {
            isSameAs(other)
        }
        else {
            super.equals(other)
        }
    }

    companion object {
        @JvmField
        val DRAFT_MESSAGE_ID = -1

        @JvmField
        val MESSAGE_TYPE_VIDEO = "video"

        @JvmField
        val MESSAGE_TYPE_PHOTO = "photos"

        @JvmField
        val MESSAGE_TYPE_AUDIO = "audio"

        @JvmField
        val MESSAGE_TYPE_TEXT = "text"

        @JvmField
        val MESSAGE_TYPE_STICKER = "sticker"

        @JvmField
        val MESSAGE_TYPE_GIPHY = "giphy"

        /**
         * Integer codes, separate from the string messageType values above.
         */
        @JvmField
        val MINGLE_MESSAGE_TYPE_SYSTEM = 0

        @JvmField
        val MINGLE_MESSAGE_TYPE_RIGHT = 1

        @JvmField
        val MINGLE_MESSAGE_TYPE_LEFT = 2

        @JvmField
        val MINGLE_MESSAGE_TYPE_EMPTY = 3

        const val FAILED_MESSAGE = "failed"
        const val SUCCESSFUL_MESSAGE = "successful"
    }
}
