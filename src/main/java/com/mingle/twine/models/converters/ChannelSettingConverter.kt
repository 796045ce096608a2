/*
 * Stores a ChannelSettings object in a Room column as JSON and restores it, passing null straight
 * through in both directions.
 */
package com.mingle.twine.models.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.ChannelSettings

class ChannelSettingConverter {

    companion object {
        // db Json to original
        @TypeConverter
        @JvmStatic
        fun channelSettingsFromJson(json: String?): ChannelSettings? {
            json?.let {
                // ChannelSettings is not generic, so this TypeToken resolves to the plain class;
                // Gson ignores JSON fields with no matching property.
                val type = object : TypeToken<ChannelSettings>() {}.type
                val channelSettings: ChannelSettings? = Gson().fromJson(json, type)
                return channelSettings
            }

            return null
        }

        // original to Json which save in db
        @TypeConverter
        @JvmStatic
        fun channelSettingsToJson(channelSettings: ChannelSettings?): String? {
            channelSettings?.let {
                val json: String = Gson().toJson(channelSettings)
                return json
            }

            return null
        }

    }
}
