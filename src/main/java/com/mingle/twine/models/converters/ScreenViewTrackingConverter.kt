/*
 * Persists a ScreenViewTracking object as a JSON string in Room and parses it back, using run so
 * the receiver is referenced as this.
 */
package com.mingle.twine.models.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.ScreenViewTracking

class ScreenViewTrackingConverter {

    companion object {

        // db Json to original
        @TypeConverter
        @JvmStatic
        fun screenViewTrackingFromJson(json: String?): ScreenViewTracking? {
            json?.run {
                val type = object : TypeToken<ScreenViewTracking>(){}.type
                // Gson skips keys in the stored JSON that match no property rather than raising an
                // error.
                val screenViewTracking: ScreenViewTracking? = Gson().fromJson(this, type)
                return screenViewTracking
            }

            return null
        }

        // original to Json which save in db
        @TypeConverter
        @JvmStatic
        fun screenViewTrackingToJson(items: ScreenViewTracking?): String? {
            items?.run {
                val json: String = Gson().toJson(this)
                return json
            }

            return null
        }

    }
}
