/*
 * Wraps a caller's editor lambda as a no-argument function that opens an editor, runs the lambda,
 * and commits asynchronously.
 */
package com.mingle.global.extensions

import android.content.SharedPreferences

class EditPrefsAction(
    private val prefs: SharedPreferences,
    private val editAction: (SharedPreferences.Editor) -> Unit
) : () -> Unit {
    fun applyEdit() {
        prefs.edit().apply {
            editAction(this)
        }.apply()
    }

    override fun invoke() = applyEdit()
}
