/*
 * Converts an ABTest to and from a JSON string so Room can keep it in one column. @JvmStatic in
 * the companion object exposes both converters as static methods, which Room needs.
 */
package com.mingle.twine.models.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.ABTest

class ABTestConverter {

    companion object {
        // db Json to original
        @TypeConverter
        @JvmStatic
        fun abTestFromJson(json: String?): ABTest? {
            // A null column stays null, and malformed JSON makes Gson throw instead of returning
            // null.
            json?.let {
                val type = object : TypeToken<ABTest>() {}.type
                val abtest: ABTest? = Gson().fromJson(json, type)
                return abtest
            }

            return null
        }

        // original to Json which save in db
        @TypeConverter
        @JvmStatic
        fun abTestToJson(items: ABTest?): String? {
            items?.let {
                val json: String = Gson().toJson(items)
                return json
            }

            return null
        }
    }
}
