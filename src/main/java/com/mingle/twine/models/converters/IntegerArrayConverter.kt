/*
 * Stores an ArrayList of Int in a Room column as a JSON array and parses it back; for example, [1,
 * 2, 3] becomes "[1,2,3]".
 */
package com.mingle.twine.models.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class IntegerArrayConverter {

    companion object {
        // db Json to original
        @TypeConverter
        @JvmStatic
        fun integerListFromJson(json: String?): ArrayList<Int>? {
            json?.run {
                // The TypeToken makes Gson read numbers as Int, whereas reading into a raw
                // ArrayList would yield Double values such as 1.0.
                val type = object : TypeToken<ArrayList<Int>>(){}.type
                val integerList: ArrayList<Int>? = Gson().fromJson(this, type)
                return integerList
            }
            return null
        }

        // original to Json which save in db
        @TypeConverter
        @JvmStatic
        fun integerListToJson(items: ArrayList<Int>?): String? {
            items?.run {
                val json: String = Gson().toJson(this)
                return json
            }

            return null
        }

    }
}
