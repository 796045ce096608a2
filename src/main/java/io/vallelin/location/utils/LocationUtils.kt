package io.vallelin.location.utils

/**
 * Runs [action]; a Throwable it throws goes to [onError] instead of the caller.
 */
suspend fun tryCatchOnError(action: suspend () -> Unit, onError: suspend (Throwable) -> Unit) {
    try {
        action()
    } catch (t: Throwable) {
        onError(t)
    }
}
