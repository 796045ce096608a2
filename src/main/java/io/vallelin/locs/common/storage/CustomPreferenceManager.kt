/*
 * Opens SharedPreferences files that belong to the SDK by name, with a fixed default file.
 */
package io.vallelin.locs.common.storage

import android.content.Context
import android.content.SharedPreferences

/**
 * The SDK's own preference files, apart from the app's.
 */
object CustomPreferenceManager {
    private const val DEFAULT_PREFERENCES = "io.vallelin.preferences"

    fun getDefaultSharedPreferences(context: Context): SharedPreferences =
        getSharedPreferences(context, DEFAULT_PREFERENCES)

    /**
     * Goes through the application context, so any Context gives the same file. MODE_PRIVATE keeps
     * the file readable only by this app.
     */
    fun getSharedPreferences(context: Context, name: String): SharedPreferences =
        context.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE)
}
