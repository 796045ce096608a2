/*
 * Contract for a start task and a removal task, each awaited within a timeout; implementers supply
 * the two tasks and taskTimeout.
 */
package io.vallelin.location.gms.task

import com.google.android.gms.tasks.Task

import io.vallelin.utils.core.time.Duration

import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeoutException

interface TaskContract<TASK_RESULT> {

    val taskTimeout: Duration

    @Throws(ExecutionException::class, TimeoutException::class)
    suspend fun awaitTaskResult(
        task: Task<TASK_RESULT>,
        duration: Duration
    ): TASK_RESULT = await(task, duration)

    /**
     * Delegates to awaitTaskResult and drops the result, so an override of awaitTaskResult also
     * applies here.
     */
    @Throws(ExecutionException::class, TimeoutException::class)
    suspend fun awaitTaskResultUnit(
        task: Task<TASK_RESULT>,
        duration: Duration
    ) {
        awaitTaskResult(task, duration)
    }

    suspend fun provideRequestTask(): Task<TASK_RESULT>

    suspend fun provideRemovalTask(): Task<TASK_RESULT>
}
