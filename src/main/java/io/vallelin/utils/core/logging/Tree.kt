package io.vallelin.utils.core.logging

import java.io.PrintWriter
import java.io.StringWriter

/**
 * One destination of log lines. The message of a throwable is followed by its stack trace.
 */
abstract class Tree {

    abstract fun log(priority: Int, tag: String?, message: String, t: Throwable?)

    fun prepareLog(priority: Int, tag: String?, message: String?, t: Throwable?) {
        val text = when {
            t == null -> message ?: ""
            message.isNullOrEmpty() -> stackTraceString(t)
            else -> message + "\n" + stackTraceString(t)
        }
        log(priority, tag, text, t)
    }

    companion object {
        fun stackTraceString(t: Throwable): String {
            val sw = StringWriter(256)
            val pw = PrintWriter(sw, false)
            t.printStackTrace(pw)
            pw.flush()
            return sw.toString()
        }
    }
}
