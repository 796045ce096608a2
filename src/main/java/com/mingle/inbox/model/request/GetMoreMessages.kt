/*
 * Request for further messages that adds an optional conversation id and last message id to the
 * base parameters; deviceId fills the base user identity.
 */
package com.mingle.inbox.model.request

import com.google.gson.annotations.SerializedName

class GetMoreMessages(appName: String, inboxUserId: Int, deviceId: String, languagePreference: String) : BaseRequest(appName, inboxUserId, deviceId, languagePreference) {

    companion object {
        private const val PARAM_CONVERSATION_ID = "conversation_id"
        private const val PARAM_LAST_MESSAGE_ID = "last_message_id"
    }

    @SerializedName(PARAM_CONVERSATION_ID)
    private var conversationId: String? = null

    @SerializedName(PARAM_LAST_MESSAGE_ID)
    private var lastMessageId: String? = null
    /**
     * Each id is added on its own, so either, both or neither may appear; setting only
     * lastMessageId, for example, yields the six base keys plus last_message_id.
     */
    override fun getParams(): MutableMap<String, Any> {
        val params = super.getParams()
        if (conversationId != null) {
            params[PARAM_CONVERSATION_ID] = conversationId!!
        }
        if (lastMessageId != null) {
            params[PARAM_LAST_MESSAGE_ID] = lastMessageId!!
        }
        return params
    }

    fun setConversationId(conversationId: String?) {
        this.conversationId = conversationId
    }

    fun setLastMessageId(lastMessageId: String?) {
        this.lastMessageId = lastMessageId
    }

}
