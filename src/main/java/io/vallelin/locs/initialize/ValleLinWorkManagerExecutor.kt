/*
 * A fixed-size pool with an unbounded queue, shared as one lazily created instance, that can drop
 * all queued tasks at once.
 */
package io.vallelin.locs.initialize

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

open class ValleLinWorkManagerExecutor(
    poolSize: Int =
        Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4))
) : ThreadPoolExecutor(poolSize, poolSize, 0L,
    TimeUnit.MILLISECONDS, LinkedBlockingQueue()) {

    @Synchronized
    fun removeAndPurge() {
        // Only tasks still waiting in the queue are removed, and running ones continue.
        queue.forEach { runnable -> remove(runnable) }
        purge()
    }

    companion object {

        internal val valleLinWorkManagerExecutor: ValleLinWorkManagerExecutor by lazy {
            ValleLinWorkManagerExecutor()
        }

    }

}
