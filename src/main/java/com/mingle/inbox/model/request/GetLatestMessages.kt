/*
 * Request for the latest messages that can narrow to one conversation by adding its id to the base
 * parameters; deviceId fills the base user identity.
 */
package com.mingle.inbox.model.request

import com.google.gson.annotations.SerializedName

class GetLatestMessages(appName: String, inboxUserId: Int, deviceId: String, languagePreference: String) : BaseRequest(appName, inboxUserId, deviceId, languagePreference) {

    companion object {
        private const val PARAM_CONVERSATION_ID = "conversation_id"
    }

    @SerializedName(PARAM_CONVERSATION_ID)
    private var conversationId: String? = null

    /**
     * With no conversation id set, the map carries only the six base keys.
     */
    override fun getParams(): MutableMap<String, Any> {
        val params = super.getParams()
        if (conversationId != null) {
            params[PARAM_CONVERSATION_ID] = conversationId!!
        }
        return params
    }

    fun setConversationId(conversationId: String?) {
        this.conversationId = conversationId
    }

}
