/*
 * Converts an ArrayMap from Int to Int into JSON for Room and back, returning null for null input.
 */
package com.mingle.twine.models.converters

import androidx.collection.ArrayMap
import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class IntegerArrayMapConverter {

    companion object {
        // db Json to original
        @TypeConverter
        @JvmStatic
        fun integerArrayMapFromJson(json: String?): ArrayMap<Int, Int>? {
            json?.let {
                // Gson writes map keys as JSON strings, so {1=5} is stored as {"1":5}, and this
                // TypeToken lets Gson turn those keys back into Int.
                val type = object : TypeToken<ArrayMap<Int, Int>>() {}.type
                val integerArrayMap: ArrayMap<Int, Int>? = Gson().fromJson(json, type)
                return integerArrayMap
            }

            return null
        }

        // original to Json which save in db
        @TypeConverter
        @JvmStatic
        fun integerArrayMapToJson(items: ArrayMap<Int, Int>?): String? {
            items?.let {
                val json: String = Gson().toJson(items)
                return json
            }

            return null
        }

    }
}
