package io.vallelin.utils.core.logging

/**
 * The platform's log: its priority levels and where lines go.
 */
interface LogContract {
    val VERBOSE: Int
    val DEBUG: Int
    val INFO: Int
    val WARN: Int
    val ERROR: Int
    val ASSERT: Int

    fun isNougatAndAbove(): Boolean

    fun isLoggable(tag: String?, level: Int): Boolean

    fun println(priority: Int, tag: String?, message: String)

    fun wtf(tag: String?, message: String)
}
