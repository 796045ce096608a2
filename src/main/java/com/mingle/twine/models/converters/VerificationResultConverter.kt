/*
 * Turns a VerificationResult into a JSON string with Gson and back, mapping null to null in both
 * directions. Each call builds its own Gson instance, so no state is shared between calls.
 */
package com.mingle.twine.models.converters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.response.VerificationResult
import java.lang.reflect.Type

class VerificationResultConverter {
    companion object {
        fun toJsonString(data: VerificationResult?): String? {
            return if (data != null) {
                val gson = Gson()
                return gson.toJson(data)
            } else {
                null
            }
        }

        fun fromJsonString(value: String?): VerificationResult? {
            return if (value != null) {
                val gson = Gson()
                // The anonymous TypeToken subclass gives Gson the full target type to parse into.
                val type: Type = object : TypeToken<VerificationResult>() {}.type
                return gson.fromJson<VerificationResult>(value, type)
            } else {
                null
            }
        }
    }
}
