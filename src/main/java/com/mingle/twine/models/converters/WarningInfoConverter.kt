/*
 * Serializes a WarningInfo to JSON with Gson and parses it back, returning null for null input
 * either way. Nothing is cached, and each call creates a new Gson.
 */
package com.mingle.twine.models.converters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.WarningInfo
import java.lang.reflect.Type

class WarningInfoConverter {
    companion object {
        fun toJsonString(data: WarningInfo?): String? {
            return if (data != null) {
                val gson = Gson()
                return gson.toJson(data)
            } else {
                null
            }
        }

        fun fromJsonString(value: String?): WarningInfo? {
            return if (value != null) {
                val gson = Gson()
                // Malformed JSON makes Gson throw, and nothing here catches the exception.
                val type: Type = object : TypeToken<WarningInfo>() {}.type
                return gson.fromJson<WarningInfo>(value, type)
            } else {
                null
            }
        }
    }
}
