/*
 * Callable that writes a fixed boolean under a fixed key, creating a new editor per call and
 * committing asynchronously.
 */
package com.mingle.global.extensions

import android.content.SharedPreferences

class PutBooleanEdit(
    private val prefs: SharedPreferences,
    private val key: String,
    private val value: Boolean
) : () -> Unit {


    fun applyPutBoolean() {
        prefs.edit().apply {
            putBoolean(key, value)
        }.apply()
    }

    override fun invoke() = applyPutBoolean()

}
