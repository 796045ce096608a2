/*
 * Runs blocks while logging any Throwable instead of letting it propagate. There are variants for
 * suspend blocks and for sending task-await failures to an Rx emitter or an error callback.
 */
@file:JvmName("SafeActionUtilsKt")

package io.vallelin.locs.common.utils

import android.util.Log

import io.vallelin.utils.logging.getXLog

import io.reactivex.ObservableEmitter

import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeoutException

suspend fun suspendTryCatchThrowable(
    bypassTryAndCatch: Boolean = false,
    logMessageLevel: Int = Log.INFO,
    action: suspend () -> Unit) {

    // With the bypass flag set, the action runs unguarded and its exceptions reach the caller.
    if (bypassTryAndCatch) {
        action()

    } else {

        try {
            action()

        } catch (t: Throwable) {
            getXLog().log(logMessageLevel, t = t)
        }
    }
}


/**
 * A caught exception is passed to emitter.onError instead of being thrown.
 */
internal fun <T> tryCatchTasksAwait(emitter: ObservableEmitter<T>, action: () -> Unit) =

    tryCatchTasksAwait(action) { emitter.onError(it) }


fun tryCatchThrowable(bypassTryAndCatch: Boolean = false,
                      logMessageLevel: Int = Log.INFO,
                      onCaughtException: (Throwable) -> Unit = {},
                      action: () -> Unit) {

    if (bypassTryAndCatch) {
        action()

    } else {

        try {
            action()

        } catch (t: Throwable) {
            getXLog().log(logMessageLevel, t = t)
            // The callback runs after logging, so callers can react to a failure that was
            // swallowed.
            onCaughtException(t)
        }
    }
}


/**
 * Catches only ExecutionException, InterruptedException and TimeoutException, and any other
 * exception propagates. Returns true only when the action completes without throwing.
 */
internal fun tryCatchTasksAwait(action: () -> Unit,

                                onError: (Throwable) -> Unit): Boolean {

    return try {
        action()
        true

    } catch (t: ExecutionException) {
        onError(t)
        false

    } catch (t: InterruptedException) {
        onError(t)
        false

    } catch (t: TimeoutException) {
        onError(t)
        false
    }
}
