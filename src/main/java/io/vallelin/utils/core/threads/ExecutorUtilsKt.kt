/*
 * Helpers for a fixed-size thread pool: a factory, a shortcut for submitting a task, and a check
 * that the pool has not begun shutting down.
 */
@file:JvmName("ExecutorUtilsKt")

package io.vallelin.utils.core.threads

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

fun ThreadPoolExecutor.callExec(action: () -> Unit) {
    execute(action)
}

fun ThreadPoolExecutor.isCurrentlyAlive(): Boolean {
    return !this.isTerminating && !this.isShutdown && !this.isTerminated
}

fun provideWithThreadPoolExecutor(): ThreadPoolExecutor {
    // Core and maximum sizes are both twice the processor count, so 4 cores give 8 threads.
    return ThreadPoolExecutor(
        Runtime.getRuntime().availableProcessors() * 2,
        Runtime.getRuntime().availableProcessors() * 2,
        5,
        TimeUnit.SECONDS,
        LinkedBlockingQueue()
    )
}
