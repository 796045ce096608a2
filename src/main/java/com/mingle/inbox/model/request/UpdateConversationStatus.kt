/*
 * Request carrying a status under the status key; because getParams is not overridden here, its
 * map holds only the base keys.
 */
package com.mingle.inbox.model.request

import com.google.gson.annotations.SerializedName

class UpdateConversationStatus(appName: String, inboxUserId: Int,
    deviceId: String, languagePreference: String) : BaseRequest(appName, inboxUserId, deviceId, languagePreference) {
    @SerializedName("status")
    @JvmField
    var status: String? = null
}
