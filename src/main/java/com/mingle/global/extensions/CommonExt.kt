/*
 * Helpers that run Fragment code only while it is attached, read Gson fields without failing on
 * missing keys or JSON null, and run delayed work or move it onto the IO or Default dispatcher.
 */
package com.mingle.global.extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

fun Fragment.runWithActivity(action: (FragmentActivity) -> Unit) {
    this.activity?.also {
        if (this.isAdded) {
            action.invoke(it)
        }
    }
}

fun JsonObject.getBooleanOrNull(key: String): Boolean? {
    val jsonElement: JsonElement? = this[key]
    if (jsonElement == null) return null
    if (jsonElement.isJsonNull || jsonElement.isJsonPrimitive.not()) {
        return null
    }
    // A string is parsed, so "TRUE" gives true, while "yes" or the number 1 gives false.
    return jsonElement.asBoolean
}

fun JsonObject.getIntOrNull(key: String): Int? {
    val jsonElement: JsonElement? = this[key]
    if (jsonElement == null) return null
    if (jsonElement.isJsonNull || jsonElement.isJsonPrimitive.not()) {
        return null
    }
    // A numeric string such as "42" converts, but a non-numeric string makes asInt throw.
    return jsonElement.asInt
}

fun JsonObject.getStringOrNull(key: String): String? {
    val jsonElement: JsonElement? = this[key]
    if (jsonElement == null) return null
    // Only JSON null is filtered here, so arrays and objects still reach asString.
    if (jsonElement.isJsonNull) {
        return null
    }
    return jsonElement.asString
}

suspend fun postDelayed(delayInMillis: Long, action: () -> Unit) {
    // If the coroutine is cancelled during the delay, action never runs.
    delay(delayInMillis)
    action.invoke()
}

suspend fun runIOTask(block: suspend () -> Unit) {
    withContext(Dispatchers.IO) { block() }
}

suspend fun runComputationTask(block: suspend () -> Unit) {
    withContext(Dispatchers.Default) { block() }
}
