/*
 * Gson model for a response carrying a list of action token settings and the server's last change
 * time as a string.
 */
package com.mingle.twine.models.response

import com.google.gson.annotations.SerializedName
import com.mingle.global.model.ActionTokenSetting

data class ActionTokenSettingResponse(
    @SerializedName("settings")
    val settings: ArrayList<ActionTokenSetting>,

    @SerializedName("last_changed_at")
    val lastChangedAt: String
)
