/*
 * Open request for newer conversations that adds a conversation request flag and an optional
 * latest message id to the base parameters; because it is open, it can itself be subclassed.
 */
package com.mingle.inbox.model.request

import com.google.gson.annotations.SerializedName

open class GetNewConversations(appName: String, inboxUserId: Int, deviceId: String, languagePreference: String) : BaseRequest(appName, inboxUserId, deviceId, languagePreference) {

    companion object {
        private const val PARAM_CONVERSATION_REQUEST  = "conversation_request"
        private const val PARAM_LATEST_MESSAGE_ID = "latest_message_id"
    }

    @SerializedName(PARAM_CONVERSATION_REQUEST)
    private var conversationRequest = false

    @SerializedName(PARAM_LATEST_MESSAGE_ID)
    private var latestMessageId: String? = null

    /**
     * Unlike the id, conversation_request is always written, and it is false when
     * setConversationRequest was never called; for example, setting only a latest message id
     * yields the six base keys, conversation_request=false and latest_message_id.
     */
    override fun getParams(): MutableMap<String, Any> {
        val params = super.getParams()
        params[PARAM_CONVERSATION_REQUEST] = conversationRequest
        if (latestMessageId != null) {
            params[PARAM_LATEST_MESSAGE_ID] = latestMessageId!!
        }
        return params
    }

    fun setConversationRequest(conversationRequest: Boolean) {
        this.conversationRequest = conversationRequest
    }

    fun setLatestMessageId(latestMessageId: String?) {
        this.latestMessageId = latestMessageId
    }

}
