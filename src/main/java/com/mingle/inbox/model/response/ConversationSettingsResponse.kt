/*
 * Carries one conversation's media setting as Gson decodes it from conversation_id and
 * receiving_media_enabled. Only the flag is exposed, while equality, hashing and printing use both
 * fields.
 */
package com.mingle.inbox.model.response

import com.google.gson.annotations.SerializedName

class ConversationSettingsResponse(
    @SerializedName("conversation_id")
    private val conversationId: Int,

    @SerializedName("receiving_media_enabled")
    private val receivingMediaEnabled: Boolean
) {

    /**
     * Read-only view of the private flag; the id has no accessor at all.
     */
    val getReceivingMediaEnabled: Boolean
        get() = receivingMediaEnabled

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConversationSettingsResponse) return false
        if (conversationId != other.conversationId) return false
        return receivingMediaEnabled == other.receivingMediaEnabled
    }

    override fun hashCode(): Int {
        var result = conversationId
        // True hashes as 1231, so id 5 with media enabled gives 31*5+1231 = 1386.
        result = 31 * result + receivingMediaEnabled.hashCode()
        return result
    }

    override fun toString(): String =
        "ConversationSettingsResponse(conversationId=$conversationId, receivingMediaEnabled=$receivingMediaEnabled)"
}
