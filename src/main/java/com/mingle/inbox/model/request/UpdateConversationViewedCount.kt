/*
 * Request that reports a new viewed count, held as a string and added to the base parameters only
 * when set.
 */
package com.mingle.inbox.model.request

import com.google.gson.annotations.SerializedName

class UpdateConversationViewedCount(appName: String, inboxUserId: Int, deviceId: String, languagePreference: String) : BaseRequest(appName, inboxUserId, deviceId, languagePreference) {

    companion object {
        private const val PARAM_NEW_VIEWED_COUNT = "new_viewed_count"
    }

    @SerializedName(PARAM_NEW_VIEWED_COUNT)
    private var newViewedCount: String? = null
    /**
     * A null count leaves out new_viewed_count entirely, so an unset value sends no count rather
     * than zero.
     */
    override fun getParams(): MutableMap<String, Any> {
        val params = super.getParams()
        if (newViewedCount != null) {
            params[PARAM_NEW_VIEWED_COUNT] = newViewedCount!!
        }
        return params
    }

    fun setNewViewedCount(newViewedCount: String?) {
        this.newViewedCount = newViewedCount
    }

}
