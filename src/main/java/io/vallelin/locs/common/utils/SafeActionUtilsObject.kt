package io.vallelin.locs.common.utils

/**
 * The helpers of SafeActionUtils.kt, under the name their callers use.
 */
object SafeActionUtils {
    /**
     * Runs [action]; a Throwable it throws is logged at [priority] and goes no further.
     */
    fun tryCatchThrowable(priority: Int, action: () -> Unit) =
        io.vallelin.locs.common.utils.tryCatchThrowable(logMessageLevel = priority, action = action)
}
