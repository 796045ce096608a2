/*
 * Stores a list of ActionTokenSetting in one Room column as a JSON array and rebuilds it on read.
 * Each call builds its own Gson instance, and null passes through in both directions.
 */
package com.mingle.twine.models.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mingle.global.model.ActionTokenSetting

class ActionTokenListConverter {

    companion object {

        // db Json to original
        @TypeConverter
        @JvmStatic
        fun actionTokenListFromJson(json: String?): ArrayList<ActionTokenSetting>? {
            json?.let {
                // The anonymous TypeToken subclass keeps the element type past erasure, so Gson
                // builds ActionTokenSetting objects instead of generic maps.
                val type = object : TypeToken<ArrayList<ActionTokenSetting>>() {}.type
                val actionTokenList: ArrayList<ActionTokenSetting>? = Gson().fromJson(json, type)
                return actionTokenList
            }

            return null
        }

        // original to Json which save in db
        @TypeConverter
        @JvmStatic
        fun actionTokenListToJson(tokenList: ArrayList<ActionTokenSetting>?): String? {
            tokenList?.let {
                val json: String = Gson().toJson(tokenList)
                return json
            }

            return null
        }
    }
}
