/*
 * Builds a report request carrying a category and up to three reason layers, each set on its own
 * through its setter. Gson reads the fields by their serialized names, and toParams copies only
 * the non-null ones into the base map, so unset layers never appear as keys.
 */
package com.mingle.inbox.model.request.message

import com.google.gson.annotations.SerializedName
import com.mingle.inbox.model.request.BaseRequest

class ReportMessage(
    appName: String,
    inboxUserId: Int,

    deviceId: String,

    languagePreference: String
) : BaseRequest(appName, inboxUserId, deviceId, languagePreference) {

    @SerializedName("category")
    private var category: String? = null
    @SerializedName("layer1_reason")
    private var layer1Reason: String? = null
    @SerializedName("layer2_reason")
    private var layer2Reason: String? = null
    @SerializedName("layer3_reason")
    private var layer3Reason: String? = null

    /**
     * Each check stands alone: setting only category and layer2Reason yields those two keys plus
     * the base entries, with no layer1_reason or layer3_reason key.
     */
    override fun toParams(): MutableMap<String, Any> {
        val params = super.toParams()

        category?.run {
            params["category"] = this
        }

        layer1Reason?.run {
            params["layer1_reason"] = this
        }

        layer2Reason?.run {
            params["layer2_reason"] = this
        }

        layer3Reason?.run {
            params["layer3_reason"] = this
        }

        return params
    }

    fun setCategory(category: String?) {
        this.category = category
    }

    fun setLayer1Reason(layer1Reason: String?) {
        this.layer1Reason = layer1Reason
    }

    fun setLayer2Reason(layer2Reason: String?) {
        this.layer2Reason = layer2Reason
    }

    fun setLayer3Reason(layer3Reason: String?) {
        this.layer3Reason = layer3Reason
    }

}
