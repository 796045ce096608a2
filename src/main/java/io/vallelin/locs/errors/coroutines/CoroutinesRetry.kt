/*
 * Suspending counterparts of the retry helpers: retryOrThrow loops over a suspend action under the
 * same predicate and maxRetries limit, and the wrappers turn its final error into a fallback value
 * or null without logging it.
 */
package io.vallelin.locs.errors.coroutines

import java.util.concurrent.CancellationException

internal suspend fun <T : Any?> retryOrElse(
    maxRetries: Long,
    action: suspend () -> T,
    predicate: (Throwable) -> Boolean,
    onRetriesFailed: (Throwable) -> T
): T = runCatching { retryOrThrow(maxRetries, action, predicate) }
        .getOrElse { if (it is CancellationException) throw it else onRetriesFailed(it) }


@Suppress("UNCHECKED_CAST", "USELESS_CAST")
internal suspend fun <T : Any?> retryOrNull(
    maxRetries: Long, action: suspend () -> T?, predicate: (Throwable) -> Boolean
): T? =
    runCatching { retryOrThrow(maxRetries, action, predicate) }
        .getOrElse { if (it is CancellationException) throw it else null } as T?


internal suspend fun <T> retryOrThrow(
    maxRetries: Long,
    action: suspend () -> T,
    predicate: (Throwable) -> Boolean
): T {
    var retries = 0L
    while (true) {
        try {
            return action()
        } catch (e: Throwable) {
            if (e is CancellationException) throw e

            var retry = false
            // An error the predicate rejects is thrown without using a retry, and a maxRetries of
            // zero means a single attempt.
            if (predicate(e) && retries < maxRetries) {
                retries += 1L
                retry = true
            }

            if (retry.not()) throw e
        }
    }
}
