/*
 * Maps a TestModeInfo to a JSON string for Room storage and back, with null in either direction
 * returning null.
 */
package com.mingle.twine.models.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.TestModeInfo

class TestModeInfoConverter {

    companion object {
        // db Json to original
        @TypeConverter
        @JvmStatic
        fun testModeInfoFromJson(json: String?): TestModeInfo? {
            json?.let {
                // A new Gson per call keeps no shared state between conversions, and invalid
                // stored JSON makes fromJson throw.
                val type = object : TypeToken<TestModeInfo>() {}.type
                val testModeInfo: TestModeInfo? = Gson().fromJson(json, type)
                return testModeInfo
            }

            return null
        }

        // original to Json which save in db
        @TypeConverter
        @JvmStatic
        fun testModeInfoToJson(items: TestModeInfo?): String? {
            items?.let {
                // By default Gson leaves transient and static fields out of the written text.
                val json: String = Gson().toJson(items)
                return json
            }

            return null
        }

    }
}
