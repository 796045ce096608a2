/*
 * Reads a MainConfig stored as JSON in the default shared preferences and parses it with Gson. It
 * returns a default-constructed MainConfig when the key is absent, when parsing yields null, or
 * when parsing throws.
 */
package io.vallelin.locs.common.utils

import android.content.Context

import com.google.gson.Gson

import io.vallelin.locs.common.config.MainConfig
import io.vallelin.locs.common.storage.CustomPreferenceManager
import io.vallelin.utils.logging.getXLog

internal object MainConfigFetch {

    fun getConfig(context: Context): MainConfig {
        val vero = CustomPreferenceManager.getDefaultSharedPreferences(context).getString("vallelin.mainConfig", null)

        if (vero != null) {

            return try {
                Gson().fromJson(vero, MainConfig::class.java).run { this ?: MainConfig() }

            } catch (t: Throwable) {
                // Parse failures are logged as warnings and never rethrown to the caller.
                getXLog().w(t = t)
                MainConfig()
            }
        }

        return MainConfig()
    }
}
