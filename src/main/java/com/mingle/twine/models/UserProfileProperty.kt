package com.mingle.twine.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One option of a profile field (body type, drink, profession ...) as the server lists it in the
 * channel settings and returns it on the user: a key the server stores and the name shown.
 */
data class UserProfileProperty(
    @SerializedName("key") val key: String?,
    @SerializedName("name") val name: String?
) : Serializable {
    fun displayName(): String = name ?: ""

    /** The option's id as pickers return it: its key. */
    fun getId(): String? = key

    /** The key under the name the edit screen matches the user's value by. */
    val value: String?
        get() = key

    /** The name under the name the edit screen shows. */
    val displayValue: String
        get() = displayName()
}
