/*
 * Persists a single CreditProduct as a JSON string for Room and reads it back; both methods return
 * null when given null.
 */
package com.mingle.twine.models.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.CreditProduct

class CreditProductConverter {

    companion object {
        // db Json to original
        @TypeConverter
        @JvmStatic
        fun creditProductFromJson(json: String?): CreditProduct? {
            json?.let {
                val type = object : TypeToken<CreditProduct>() {}.type
                val creditProduct: CreditProduct? = Gson().fromJson(json, type)
                return creditProduct
            }

            return null
        }

        // original to Json which save in db
        @TypeConverter
        @JvmStatic
        fun creditProductToJson(items: CreditProduct?): String? {
            // Gson.toJson writes the fields of the object's runtime class, so the stored text
            // reflects whatever CreditProduct instance is passed.
            items?.let {
                val json: String = Gson().toJson(items)
                return json
            }

            return null
        }

    }
}
