/*
 * Enqueues BasicInitializationWorker as unique work, keeping an existing request under the same
 * name, and suspends until the enqueue operation's result future completes.
 */
package io.vallelin.locs.initialize

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.WorkManager

import io.vallelin.locs.utils.SimpleExecutor

import java.util.concurrent.ExecutionException

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

internal class EnqueueBasicInitializationWorkerSafely {

    suspend operator fun invoke() {
        // Every failure is caught here and dropped, including causes rethrown below, so callers
        // never see an exception.
        runCatching {
            val op = WorkManager
                    .getInstance()
                    .enqueueUniqueWork(
                            "BasicInitializationWorker",
                            ExistingWorkPolicy.KEEP,
                            OneTimeWorkRequest.from(BasicInitializationWorker::class.java)
                    )
            val result = op.result

            // If the future has already finished, get() returns at once, and an ExecutionException
            // is unwrapped to its cause.
            if (result.isDone) {
                try {
                    result.get()
                } catch (e: ExecutionException) {
                    throw e.cause ?: e
                }
            } else {
                // Suspend until the enqueue operation completes
                suspendCancellableCoroutine<Operation.State.SUCCESS> { cont ->
                    result.addListener(Runnable {
                        // The listener runs on SimpleExecutor after completion, so get() does not
                        // block here, and failures are unwrapped as in the synchronous branch.
                        try {
                            cont.resume(result.get())
                        } catch (e: Throwable) {
                            cont.resumeWithException(e.cause ?: e)
                        }
                    }, SimpleExecutor)
                }
            }
        }
    }
}
