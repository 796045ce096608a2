/*
 * Keeps an ArrayList of UserPhoto as one JSON string in a Room column, rebuilding the list on read
 * and returning null whenever the input is null.
 */
package com.mingle.twine.models.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.UserPhoto

class ArrayListUserPhotoConverter {

    companion object {

        // db Json to original
        @TypeConverter
        @JvmStatic
        fun userPhotoListFromJson(json: String?): ArrayList<UserPhoto>? {
            json?.let {
                // Without this TypeToken subclass, the erased ArrayList type would leave Gson
                // producing maps rather than UserPhoto objects.
                val type = object : TypeToken<ArrayList<UserPhoto>>() {}.type
                val userPhotoList: ArrayList<UserPhoto>? = Gson().fromJson(json, type)
                return userPhotoList
            }

            return null
        }

        // original to Json which save in db
        @TypeConverter
        @JvmStatic
        fun userPhotoListToJson(items: ArrayList<UserPhoto>?): String? {
            items?.let {
                val json: String = Gson().toJson(items)
                return json
            }

            return null
        }

    }
}
