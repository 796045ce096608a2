/*
 * Helpers for ThreadPoolExecutor: running a block on the pool, checking that it still accepts
 * work, and building a fixed-size pool.
 */
@file:JvmName("ThreadPoolExecutorUtils")

package io.vallelin.locs.common.utils

import java.util.concurrent.Callable
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * The action is wrapped in a Callable and called on a pool thread, and its result is discarded.
 */
internal inline fun ThreadPoolExecutor.callAndExec(crossinline action: () -> Unit) = execute { Callable { action() }.call() }


internal fun ThreadPoolExecutor.isCurrentlyAlive() = !isTerminating && !isShutdown && !isTerminated


/**
 * Core and maximum sizes are equal, for example 16 threads on 8 processors. The queue is
 * unbounded, so the pool never grows past core size.
 */
fun provideThreadPoolExecutor() =

        ThreadPoolExecutor(Runtime.getRuntime().availableProcessors() * 2,
                Runtime.getRuntime().availableProcessors() * 2, 5, TimeUnit.SECONDS,
                LinkedBlockingQueue<Runnable>())
