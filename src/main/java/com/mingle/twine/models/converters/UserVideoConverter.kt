/*
 * Saves a single UserVideo as a JSON string in Room and rebuilds it on read, while lists go
 * through ArrayListUserVideoConverter instead.
 */
package com.mingle.twine.models.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.UserVideo

class UserVideoConverter {

    companion object {

        // db Json to original
        @TypeConverter
        @JvmStatic
        fun userVideoFromJson(json: String?): UserVideo? {
            json?.let {
                // Null input skips Gson entirely and returns null, while malformed text makes Gson
                // throw rather than return null.
                val type = object : TypeToken<UserVideo>() {}.type
                val userVideo: UserVideo? = Gson().fromJson(json, type)
                return userVideo
            }

            return null
        }

        // original to Json which save in db
        @TypeConverter
        @JvmStatic
        fun userVideoToJson(item: UserVideo?): String? {
            item?.let {
                val json: String = Gson().toJson(item)
                return json
            }

            return null
        }

    }
}
