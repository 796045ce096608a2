/*
 * Serializes an ArrayList of Label to JSON text for Room and parses it back. It uses run, which
 * makes the receiver this, unlike the let blocks in the neighbouring converters.
 */
package com.mingle.twine.models.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.Label

class ArrayListLabelConverter {

    companion object {

        // db Json to original
        @TypeConverter
        @JvmStatic
        fun labelListFromJson(json: String?): java.util.ArrayList<Label>? {
            json?.run {
                val type = object : TypeToken<java.util.ArrayList<Label>>(){}.type
                // A JSON literal null as input makes Gson return null, which the nullable local
                // type allows.
                val labelList: java.util.ArrayList<Label>? = Gson().fromJson(this, type)
                return labelList
            }

            return null
        }

        // original to Json which save in db
        @TypeConverter
        @JvmStatic
        fun labelListToJson(labelList: java.util.ArrayList<Label>?): String? {
            labelList?.run {
                val json = Gson().toJson(this)
                return json
            }

            return null
        }

    }
}
