/*
 * Converts a UserSetting to JSON for a single Room column and back, passing null through
 * unchanged.
 */
package com.mingle.twine.models.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.UserSetting

class UserSettingConverter {

    companion object {
        // db Json to original
        @TypeConverter
        @JvmStatic
        fun userSettingFromJson(json: String?): UserSetting? {
            json?.let {
                val type = object : TypeToken<UserSetting>() {}.type
                // Gson fills the object reflectively from the JSON keys, and a stored JSON null
                // literal yields a null UserSetting.
                val userSetting: UserSetting? = Gson().fromJson(json, type)
                return userSetting
            }

            return null
        }

        // original to Json which save in db
        @TypeConverter
        @JvmStatic
        fun userSettingToJson(items: UserSetting?): String? {
            items?.let {
                // Every call creates its own default Gson, so no configuration is carried between
                // calls.
                val json: String = Gson().toJson(items)
                return json
            }

            return null
        }

    }
}
