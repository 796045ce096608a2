/*
 * Represents a media-permission prompt inside a conversation and turns its type into display text
 * from string resources. InboxConversation keeps a list of these and sets closed through
 * closeConversationPrompt.
 */
package com.mingle.inbox.model

import android.content.Context
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import com.mingle.inbox.R
import java.io.Serializable

open class InboxConversationPrompt: Serializable {

    @PrimaryKey
    @JvmField
    var id: Int = 0

    @JvmField
    @SerializedName("user_id")
    var inboxUserId: Int = 0

    @JvmField
    @SerializedName("conversation_id")
    var conversationId: Int = 0

    @JvmField
    @SerializedName("prompt_type")
    var promptType:String? = null

    @JvmField
    @SerializedName("status")
    var status:String? = null

    @JvmField
    @SerializedName("read_at")
    var readAt:String? = null

    @JvmField
    @SerializedName("created_at")
    var createdAt:String? = null

    /**
     * Arrives in JSON and is also set locally by InboxConversation.closeConversationPrompt.
     */
    @JvmField
    @SerializedName("closed")
    var closed:Boolean = false

    /**
     * The asking and accepted types get their own strings; the rejected type, null and any unknown
     * type fall back to the default text.
     */
    fun getPromptText(context: Context): CharSequence {
        return if(promptType == TYPE_ASKING) {
            context.getString(R.string.media_permission_prompt_asking)
        }
        else if(promptType == TYPE_ACCEPTED) {
            context.getString(R.string.media_permission_prompt_accepted)
        }
        else {
            context.getString(R.string.media_permission_prompt_default)
        }
    }

    fun isAskingMediaPermission() = promptType == TYPE_ASKING

    override fun hashCode(): Int {
        return id
    }

    /**
     * Prompts with the same id are equal even if status, readAt or closed differ.
     */
    override fun equals(other: Any?): Boolean {
        return if (other !is InboxConversationPrompt) {
            false
        } else {
            this.id == other.id;
        }
    }

    /**
     * Server values of promptType; getPromptText gives TYPE_REJECTED no text of its own.
     */
    companion object {
        const val TYPE_ASKING = "asking_media_permission"
        const val TYPE_ACCEPTED = "accepted_media_permission"
        const val TYPE_REJECTED = "rejected_media_permission"
    }
}
