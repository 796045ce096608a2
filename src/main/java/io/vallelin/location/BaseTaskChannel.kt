package io.vallelin.location

import com.google.android.gms.tasks.Task

import io.vallelin.location.gms.task.TaskContract
import io.vallelin.location.gms.task.TasksHelper
import io.vallelin.utils.core.coroutines.base.BaseChannelSender
import io.vallelin.utils.core.coroutines.base.FinishContract
import io.vallelin.utils.core.time.Duration

abstract class BaseTaskChannel<TASK_RESULT, ELEMENT : Any>(
        override val taskTimeout: Duration

) : BaseChannelSender<ELEMENT>(),
        TaskContract<TASK_RESULT>,
        FinishContract {


    // Waits for the removal task and finishes the channel before either callback runs.
    suspend fun finishTask(onSuccess: suspend () -> Unit,
                           onError: suspend (Throwable) -> Unit) {

        val task = provideRemovalTask()

        // Both paths call finish() before the callback, so the channel is finished even when the
        // removal task fails.
        TasksHelper.awaitTask(task, taskTimeout, { finish(); onSuccess() }, { e -> finish(); onError(e) })

    }


    // Waits for the request task; the channel is only finished when the request fails.
    suspend fun startTask(onSuccess: suspend () -> Unit,
                          onError: suspend (Throwable) -> Unit) {

        val task = provideRequestTask()

        // Success leaves the channel open for sending elements; closing it afterwards is left to
        // finishTask.
        TasksHelper.awaitTask(task, taskTimeout, { onSuccess() }, { e -> finish(); onError(e) })

    }

}
