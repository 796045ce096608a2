/*
 * Callable that stores any Number as a Float via toFloat(), so a Double may lose precision,
 * committed with apply().
 */
package com.mingle.global.extensions

import android.content.SharedPreferences

class PutFloatEdit(
    private val prefs: SharedPreferences,
    private val key: String,
    private val value: Number
) : () -> Unit {

    fun applyPutFloat() {
        prefs.edit().apply {
            putFloat(key, value.toFloat())
        }.apply()
    }

    override fun invoke() = applyPutFloat()
}
