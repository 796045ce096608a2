/*
 * Builds the Gson instance for RetrofitHelper. Field names map to lower-case keys separated by
 * underscores, ChannelSettings is dropped when serializing, and Dates go through Gson's
 * DateTypeAdapter.
 */
package com.mingle.twine.net

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.internal.bind.DateTypeAdapter
import java.util.Date

class RetrofitGsonProvider : RetrofitHelper() {

    override fun createGson(): Gson {
        val builder = GsonBuilder()
        // For example, a field named lastChangedAt maps to the JSON key last_changed_at.
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)

        // set exclusion stretegy
        builder.addSerializationExclusionStrategy(ChannelSettingsExclusionStrategy())

        //set hander of data type
        builder.registerTypeAdapter(Date::class.java, DateTypeAdapter())

        return builder.create()
    }
}
