/*
 * Ties a Play services Task to a channel listener. startTask awaits the request task within
 * taskTimeout and begins listening only if that task succeeds. finishTask awaits the removal task
 * and cancels the channel scope whatever the outcome. In both methods, a failure is handled first
 * and then rethrown to the caller.
 */
package io.vallelin.location.gms.task

import io.vallelin.utils.core.coroutines.base.BaseChannelElementListener
import io.vallelin.utils.core.coroutines.base.ChannelElement
import io.vallelin.utils.core.time.Duration
import io.vallelin.utils.logging.xLog

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.channels.Channel

abstract class BaseTaskElementListener<TASK_RESULT, ELEMENT : Any>(
    override val taskTimeout: Duration = Duration(30, TimeUnit.SECONDS),
    override val channel: Channel<ChannelElement<*>> = Channel(Channel.BUFFERED)
): BaseChannelElementListener<ELEMENT>(), TaskContract<TASK_RESULT> {

    suspend fun finishTask() {
        runCatching {
            awaitTaskResult(provideRemovalTask(), taskTimeout)
        }.onSuccess {
            xLog.i("Success finishing task, will cancelChannelScope, task_result = $it")
            cancelChannelScope()
        }.onFailure {
            xLog.d("Failure finishing task, will still cancelChannelScope, throwable =$it")
            cancelChannelScope()
        }.getOrThrow()
    }

    suspend fun startTask() {
        runCatching {
            awaitTaskResult(provideRequestTask(), taskTimeout)
        }.onSuccess {
            listenToChannel()
        }.onFailure {
            xLog.d(it)
            // A failed request cancels the scope so that no channel work is left running.
            cancelChannelScope()
        }.getOrThrow()
    }
}
