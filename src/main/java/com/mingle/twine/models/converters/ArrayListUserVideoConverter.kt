/*
 * Maps an ArrayList of UserVideo to and from a JSON array string so Room can store it, creating a
 * fresh Gson on every call.
 */
package com.mingle.twine.models.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.UserVideo

class ArrayListUserVideoConverter {
    companion object {
        // db Json to original
        @TypeConverter
        @JvmStatic
        fun userVideoListFromJson(json: String?): ArrayList<UserVideo>? {
            // Null input skips parsing and reaches the final return null, while text that is not
            // valid JSON makes Gson throw.
            json?.let {
                val type = object : TypeToken<ArrayList<UserVideo>>() {}.type
                val userVideoList: ArrayList<UserVideo>? = Gson().fromJson(json, type)
                return userVideoList
            }

            return null
        }

        // original to Json which save in db
        @TypeConverter
        @JvmStatic
        fun userVideoListToJson(items: ArrayList<UserVideo>?): String? {
            items?.let {
                val json: String = Gson().toJson(items)
                return json
            }

            return null
        }

    }
}
