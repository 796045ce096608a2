/*
 * Stores one UserPhoto as JSON in a Room column and restores it, whereas
 * ArrayListUserPhotoConverter handles whole lists of them.
 */
package com.mingle.twine.models.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.UserPhoto

class UserPhotoConverter {

    companion object {
        // db Json to original
        @TypeConverter
        @JvmStatic
        fun userPhotoFromJson(json: String?): UserPhoto? {
            // A null column value never reaches Gson, and the method falls through to return null.
            json?.let {
                val type = object : TypeToken<UserPhoto>() {}.type
                val userPhoto: UserPhoto? = Gson().fromJson(json, type)
                return userPhoto
            }

            return null
        }

        // original to Json which save in db
        @TypeConverter
        @JvmStatic
        fun userPhotoToJson(items: UserPhoto?): String? {
            items?.let {
                // By default Gson omits properties whose value is null from the output.
                val json: String = Gson().toJson(items)
                return json
            }

            return null
        }

    }
}
