/*
 * Stores an ArrayList of String as a JSON array in a Room column and reverses it on read; for
 * example, ["a", "b"] is saved as ["a","b"].
 */
package com.mingle.twine.models.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class StringArrayConverter {

    companion object {
        // db Json to original
        @TypeConverter
        @JvmStatic
        fun stringListFromJson(json: String?): ArrayList<String>? {
            json?.run {
                // Each element is written as a quoted, escaped JSON string, so values containing
                // commas or quotes come back unchanged.
                val type = object : TypeToken<ArrayList<String>>(){}.type
                val stringList: ArrayList<String>? = Gson().fromJson(this, type)
                return stringList
            }

            return null
        }

        // original to Json which save in db
        @TypeConverter
        @JvmStatic
        fun stringListToJson(items: ArrayList<String>?): String? {
            items?.run {
                val json: String = Gson().toJson(this)
                return json
            }

            return null
        }

    }
}
