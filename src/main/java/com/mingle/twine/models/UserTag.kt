package com.mingle.twine.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A tag a user puts on the profile, from the channel's available tags. */
data class UserTag(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?
) : Serializable
