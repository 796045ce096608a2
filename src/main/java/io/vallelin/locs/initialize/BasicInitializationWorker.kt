/*
 * One-time WorkManager worker. The companion enqueues it as unique work. Each run builds the
 * initialization action from the worker's own application context and input data, invokes it
 * synchronously, then reports success. An exception that escapes the action reaches
 * BaseWorker.doWork, which logs it and returns a failure result.
 */
package io.vallelin.locs.initialize

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import io.vallelin.consent.network.contracts.ResultCallback
import io.vallelin.locs.utils.SharedPrefsHolder
import io.vallelin.locs.utils.await
import io.vallelin.locs.utils.provideResultSuccess
import io.vallelin.locs.work.base.BaseWorker

/**
 * Brings the SDK's parts up and runs the constraint work once, when scheduling its recurring work
 * did not succeed.
 */
class BasicInitializationWorker(context: Context, workerParameters: WorkerParameters) :
    BaseWorker(context, workerParameters) {

    override fun doWorkForResult(): Result {
        // Results go to an empty callback, so only an exception thrown by the action changes this
        // worker's outcome.
        InitializeRunCatchingAction(
            applicationContext,
            ResultCallback {},
            AndroidValleLinHelper(applicationContext, SharedPrefsHolder(applicationContext)),
            isTest()
        )()
        return provideResultSuccess()
    }

    companion object {
        const val UNIQUE_WORK_NAME = "BasicInitializationWorker"

        /**
         * The fixed name groups every request made here, and policy decides what happens to a
         * pending request under that name.
         */
        suspend fun enqueue(appContext: Context, policy: ExistingWorkPolicy) {
            WorkManager.getInstance(appContext)
                .enqueueUniqueWork(UNIQUE_WORK_NAME, policy, OneTimeWorkRequest.from(BasicInitializationWorker::class.java))
                .await()
        }
    }
}
