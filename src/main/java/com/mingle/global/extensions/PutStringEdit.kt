/*
 * Callable that stores one string under a fixed key, opening a fresh editor each call and
 * committing with apply().
 */
package com.mingle.global.extensions

import android.content.SharedPreferences

class PutStringEdit(
    private val prefs: SharedPreferences,
    private val key: String,
    private val value: String
) : () -> Unit {

    fun applyPutString() {
        prefs.edit().apply {
            putString(key, value)
        }.apply()
    }

    override fun invoke() = applyPutString()
}
