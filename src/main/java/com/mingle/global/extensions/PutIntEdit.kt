/*
 * Callable that stores a number as an Int through toInt(), so 3.9 is saved as 3, committed
 * asynchronously.
 */
package com.mingle.global.extensions

import android.content.SharedPreferences

class PutIntEdit(
    private val prefs: SharedPreferences,
    private val key: String,
    private val value: Number
) : () -> Unit {

    fun applyPutInt() {
        prefs.edit().apply {
            putInt(key, value.toInt())
        }.apply()
    }

    override fun invoke() = applyPutInt()
}
