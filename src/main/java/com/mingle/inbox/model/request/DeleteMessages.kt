/*
 * Request for deleting messages that adds an optional last deleted message id to the base
 * parameters; deviceId is passed to the base as the user identity.
 */
package com.mingle.inbox.model.request

import com.google.gson.annotations.SerializedName

class DeleteMessages(appName: String, inboxUserId: Int, deviceId: String, languagePreference: String) : BaseRequest(appName, inboxUserId, deviceId, languagePreference) {

    companion object {
        private const val PARAM_LAST_DELETED_MESSAGE_ID = "last_deleted_message_id"
    }

    @SerializedName(PARAM_LAST_DELETED_MESSAGE_ID)
    private var lastDeletedMessageId: String? = null
    override fun getParams(): MutableMap<String, Any> {
        val params = super.getParams()
        // While the id is null the key is left out entirely, so the map never holds a null value.
        if (lastDeletedMessageId != null) {
            params[PARAM_LAST_DELETED_MESSAGE_ID] = lastDeletedMessageId!!
        }
        return params
    }

    fun setLastDeletedMessageId(lastDeletedMessageId: String?) {
        this.lastDeletedMessageId = lastDeletedMessageId
    }

}
