/*
 * Runs an action again after errors: retryOrThrow loops until the action returns or the predicate
 * rejects an error or maxRetries is used up, while retryOrElse and retryOrNull log that final
 * error verbosely and swap it for a fallback value or null.
 */
package io.vallelin.locs.errors

import io.vallelin.utils.logging.xLog

import java.util.concurrent.CancellationException

internal fun <T : Any?> retryOrElse(
    maxRetries: Long,
    action: () -> T,
    predicate: (Throwable) -> Boolean,
    onRetriesFailed: (Throwable) -> T
): T = runCatching { retryOrThrow(maxRetries, action, predicate) }
        .onFailure { xLog.v(it) }
        .getOrElse { onRetriesFailed(it) }


@Suppress("UNCHECKED_CAST", "USELESS_CAST")
internal fun <T : Any?> retryOrNull(maxRetries: Long, action: () -> T?, predicate: (Throwable) -> Boolean): T? =
    runCatching { retryOrThrow(maxRetries, action, predicate) }
        .onFailure { xLog.v(it) }
        .getOrNull() as T?


internal fun <T> retryOrThrow(maxRetries: Long, action: () -> T, predicate: (Throwable) -> Boolean): T {
    var retries = 0L
    while (true) {
        try {
            return action()
        } catch (e: Throwable) {
            if (e is CancellationException) throw e

            // With maxRetries 2 the action runs at most three times.
            val retry = predicate(e) && retries < maxRetries
            if (retry) retries += 1L

            if (retry.not()) throw e
        }
    }
}
