/*
 * Builds a broadcast request on top of BaseRequest, adding one optional flag that Gson writes as
 * sent_via_direct_chat and that toParams adds only once it is set.
 */
package com.mingle.inbox.model.request.message

import com.google.gson.annotations.SerializedName
import com.mingle.inbox.model.request.BaseRequest

class BroadcastMessage(
    appName: String,
    inboxUserId: Int,

    deviceId: String,

    languagePreference: String
) : BaseRequest(appName, inboxUserId, deviceId, languagePreference) {

    @SerializedName("sent_via_direct_chat")
    private var sentDirectChatByAd: Boolean? = null

    /**
     * Starts from the base map; when the flag is null the key is left out, while false is still
     * sent as false.
     */
    override fun toParams(): MutableMap<String, Any> {
        val params = super.toParams()

        sentDirectChatByAd?.run {
            params["sent_via_direct_chat"] = this
        }

        return params
    }

    fun setSentDirectChatByAd(sentDirectChatByAd: Boolean?) {
        this.sentDirectChatByAd = sentDirectChatByAd
    }
}
