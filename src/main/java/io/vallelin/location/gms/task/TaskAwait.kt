/*
 * Lets a coroutine suspend on a Play services Task with a time limit. The task's outcome becomes a
 * return value or an exception, and both are declared with @Throws for Java callers.
 */
package io.vallelin.location.gms.task

import com.google.android.gms.tasks.Task
import io.vallelin.utils.core.time.Duration
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeoutException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

/**
 * Waits at most [timeoutMillis] for [task]; a failed task throws ExecutionException, a late one
 * TimeoutException.
 */
@Throws(ExecutionException::class, TimeoutException::class)
suspend fun <T> await(task: Task<T>, timeoutMillis: Long): T = try {
    withTimeout(timeoutMillis) {
        // The executor runs the listener on the thread that completes the task. When the time
        // limit is reached, only the wait ends; the Task itself is not cancelled here.
        suspendCancellableCoroutine { continuation ->
            task.addOnCompleteListener({ it.run() }) { completed ->
                if (completed.isSuccessful) {
                    continuation.resume(completed.result)
                } else {
                    // A failed task without an exception still fails with a Throwable that names
                    // the task.
                    continuation.resumeWithException(ExecutionException(completed.exception ?: Throwable("Task failed $completed")))
                }
            }
        }
    }
} catch (e: TimeoutCancellationException) {
    // Turns the coroutine timeout into the TimeoutException declared above.
    throw TimeoutException("Task did not complete within $timeoutMillis ms")
}

/**
 * Converts the duration to milliseconds. For example, 3 in SECONDS gives 3000 ms.
 */
@Throws(ExecutionException::class, TimeoutException::class)
suspend fun <T> await(task: Task<T>, duration: Duration): T =
    await(task, duration.timeUnit.toMillis(duration.duration))
