/*
 * Sends each log call to the current XLogger's repository. A throwable at or above the configured
 * minimum priority is also recorded, on a coroutine, as a failed transaction that did not crash
 * the app. A message shorter than 4000 characters is logged in one call. A longer one is cut at
 * newlines and then into pieces of at most 4000 characters.
 */
package io.vallelin.xlog

import io.vallelin.utils.core.logging.DebugTree
import io.vallelin.utils.core.logging.LogContract
import io.vallelin.utils.logging.androidUtilitiesCore

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import kotlin.math.min

class XLogTree(logContract: LogContract = androidUtilitiesCore.log) : DebugTree(logContract) {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        t?.let {
            if (priority >= XLogger.get().configSettings.saveCaughtMinPriority)
                GlobalScope.launch { // todo: this could cause a memoryleak? GlobalScope...
                    XLogger.getOrNull()?.logRepository?.endFailedTransaction(t, wasCaught = false,
                        appCrashed = false, priority = priority)
                }
            }

        val breakIndex = MAX_LOG_LENGTH

        if (message.length < breakIndex) {
            XLogger.getOrNull()?.logRepository?.log(priority, tag ?: "", message, t)
            return
        }

        val length = message.length
        var i = 0
        while (i < length) {
            // For example, a 9000-character line with no newline is printed as 4000, 4000 and 1000
            // characters. Newlines themselves are never printed, and an empty line yields one
            // empty part.
            var newline = message.indexOf('\n', i)
            newline = if (newline != -1) newline else length
            do {
                val end = min(newline, i + breakIndex)
                val part = message.substring(i, end)
                XLogger.getOrNull()?.logRepository?.printLn(priority, tag, part)
                i = end
            } while (i < newline)
            i++ // Skip the newline
        }
    }

    companion object {
        private const val MAX_LOG_LENGTH = 4000
    }
}
