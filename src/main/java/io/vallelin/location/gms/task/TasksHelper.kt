package io.vallelin.location.gms.task

import com.google.android.gms.tasks.Task

import io.vallelin.location.utils.tryCatchOnError
import io.vallelin.utils.core.time.Duration

/**
 * The Duration overload turns e.g. Duration(30, SECONDS) into 30000 ms before calling the
 * millisecond overload.
 */
internal object TasksHelper {

    /**
     * Awaits the passed in [Task], converting [duration] to milliseconds.
     *
     * @param task [Task] to await.
     * @param duration [Duration] to convert to milliseconds for the wait
     * @param onSuccess Function to execute on success
     * @param onError Function to execute on failure
     */
    suspend fun <TASK_RESULT> awaitTask(
        task: Task<TASK_RESULT>,
        duration: Duration,
        onSuccess: suspend () -> Unit,
        onError: suspend (Throwable) -> Unit
    ) = awaitTask(
        task,
        duration.timeUnit.toMillis(duration.duration),
        onSuccess,
        onError
    )

    /**
     * Awaits the passed in [Task] for the time passed, then calls [onSuccess] if it succeeded
     * or [onError] if it failed or anything was thrown.
     *
     * @param task [Task] to await.
     * @param timeoutMillis The amount of time, in milliseconds, to wait for the result.
     * @param onSuccess Function to execute on success
     * @param onError Function to execute on failure
     */
    suspend fun <TASK_RESULT> awaitTask(
        task: Task<TASK_RESULT>,
        timeoutMillis: Long,
        onSuccess: suspend () -> Unit,
        onError: suspend (Throwable) -> Unit
    ) = tryCatchOnError(
        {
            await(task, timeoutMillis)
            // Checking isSuccessful after the wait sends a completed but failed or cancelled task
            // to onError rather than onSuccess.
            if (task.isSuccessful) {
                onSuccess()
            } else {
                // This throwable carries the task's string form, with task.exception as its cause.
                onError(Throwable("Task failed $task", task.exception))
            }
        },
        {
            // Throwables from the block above, including ones from onSuccess, end up here.
            onError(it)
        }
    )
}
