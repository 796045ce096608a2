/*
 * Saves an InteractionInfo object as a JSON string in a Room column and reconstructs it on read,
 * with null handled as null both ways.
 */
package com.mingle.twine.models.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.InteractionInfo

class InteractionInfoConverter {
    companion object {
        // db Json to original
        @TypeConverter
        @JvmStatic
        fun interactionInfoFromJson(json: String?): InteractionInfo? {
            json?.let {
                // Each conversion builds a new Gson, and malformed stored text surfaces as a Gson
                // parsing exception rather than a null result.
                val type = object : TypeToken<InteractionInfo>() {}.type
                val interactionInfo: InteractionInfo? = Gson().fromJson(json, type)
                return interactionInfo
            }

            return null
        }

        // original to Json which save in db
        @TypeConverter
        @JvmStatic
        fun interactionInfoToJson(interactionInfo: InteractionInfo?): String? {
            interactionInfo?.let {
                val json: String = Gson().toJson(interactionInfo)
                return json
            }

            return null
        }
    }
}
