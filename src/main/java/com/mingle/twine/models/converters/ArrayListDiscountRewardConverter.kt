/*
 * Turns an ArrayList of DiscountReward into a JSON array string for a Room column and back, with
 * null mapping to null in each direction.
 */
package com.mingle.twine.models.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.DiscountReward

class ArrayListDiscountRewardConverter {

    companion object {

        // db Json to original
        @TypeConverter
        @JvmStatic
        fun discountRewardListFromJson(json: String?): ArrayList<DiscountReward>? {
            json?.let {
                // The TypeToken carries the element type, so each array entry becomes a
                // DiscountReward; an empty list round-trips as "[]".
                val type = object : TypeToken<ArrayList<DiscountReward>>() {}.type
                val discountRewardList: ArrayList<DiscountReward>? = Gson().fromJson(json, type)
                return discountRewardList
            }

            return null
        }

        // original to Json which save in db
        @TypeConverter
        @JvmStatic
        fun discountRewardListToJson(items: ArrayList<DiscountReward>?): String? {
            items?.let {
                val json: String = Gson().toJson(items)
                return json
            }

            return null
        }
    }
}
