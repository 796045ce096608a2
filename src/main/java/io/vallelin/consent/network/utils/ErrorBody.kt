/*
 * Holds a backend error payload, with both fields optional, and a raw-text check that recognizes
 * one.
 */
package io.vallelin.consent.network.utils

import com.google.gson.annotations.SerializedName

/**
 * Backend POJO that's returned when encountering errors from network responses.
 */
data class ErrorBody internal constructor(
    @SerializedName("message") override val message: String? = null,
    @SerializedName("errorCode") override val errorCode: Int? = null
) : NetworkErrorContract {
    internal companion object {
        fun isErrorBody(errorBodyString: String?): Boolean {
            return errorBodyString?.let {
                // Substring test only: any text containing both words passes, even without JSON;
                // null gives false.
                it.contains("message") && it.contains("errorCode")
            } ?: false
        }
    }
}
