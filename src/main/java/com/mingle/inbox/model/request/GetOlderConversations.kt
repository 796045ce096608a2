/*
 * Request for older conversations that adds a conversation request flag and an optional last
 * message creation time to the base parameters; deviceId fills the base user identity.
 */
package com.mingle.inbox.model.request

import com.google.gson.annotations.SerializedName

class GetOlderConversations(appName: String, inboxUserId: Int, deviceId: String, languagePreference: String) : BaseRequest(appName, inboxUserId, deviceId, languagePreference) {

    companion object {
        private const val PARAM_CONVERSATION_REQUEST = "conversation_request"
        private const val PARAM_LAST_MESSAGE_CREATED_AT = "last_message_created_at"
    }

    @SerializedName(PARAM_CONVERSATION_REQUEST)
    private var conversationRequest = false

    @SerializedName(PARAM_LAST_MESSAGE_CREATED_AT)
    private var lastMessageCreatedAt: String? = null

    override fun getParams(): MutableMap<String, Any> {
        val params = super.getParams()
        // conversation_request is always present and is false unless setConversationRequest(true)
        // was called.
        params[PARAM_CONVERSATION_REQUEST] = conversationRequest

        // Both null and empty timestamps are dropped, so setLastMessageCreatedAt("") leaves the
        // key out just as null does, while any non-empty string is sent unchanged.
        if (lastMessageCreatedAt != null && lastMessageCreatedAt!!.isNotEmpty()) {
            params[PARAM_LAST_MESSAGE_CREATED_AT] = lastMessageCreatedAt!!
        }
        return params
    }

    fun setConversationRequest(conversationRequest: Boolean) {
        this.conversationRequest = conversationRequest
    }

    fun setLastMessageCreatedAt(lastMessageCreatedAt: String?) {
        this.lastMessageCreatedAt = lastMessageCreatedAt
    }

}
