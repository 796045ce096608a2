/*
 * Callable that stores a number as a Long through toLong(), so 2.7 becomes 2, committed
 * asynchronously.
 */
package com.mingle.global.extensions

import android.content.SharedPreferences

class PutLongEdit(
    private val prefs: SharedPreferences,
    private val key: String,
    private val value: Number
) : () -> Unit {

    fun applyPutLong() {
        prefs.edit().apply {
            putLong(key, value.toLong())
        }.apply()
    }

    override fun invoke() = applyPutLong()
}
