/*
 * Turns a PhotoSetting into JSON text for a Room column and back again, and null input always
 * yields null output.
 */
package com.mingle.twine.models.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.PhotoSetting

class PhotoSettingConverter {

    companion object {
        // db Json to original
        @TypeConverter
        @JvmStatic
        fun photoSettingFromJson(json: String?): PhotoSetting? {
            json?.let {
                // Because the type is not generic, this TypeToken is equivalent to
                // PhotoSetting::class.java, and a JSON null literal also decodes to null.
                val type = object : TypeToken<PhotoSetting>() {}.type
                val photoSetting: PhotoSetting? = Gson().fromJson(json, type)
                return photoSetting
            }

            return null
        }

        // original to Json which save in db
        @TypeConverter
        @JvmStatic
        fun photoSettingToJson(items: PhotoSetting?): String? {
            items?.let {
                val json: String = Gson().toJson(items)
                return json
            }

            return null
        }

    }
}
