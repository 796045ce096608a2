package io.vallelin.locs.work.base

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import io.vallelin.locs.utils.IS_TEST_KEY
import io.vallelin.locs.utils.provideResultFailure
import io.vallelin.locs.utils.provideWorkTypeString
import io.vallelin.utils.logging.getXLog

/**
 * A worker of the SDK: its input names the work type, and a failure is logged, not thrown.
 */
abstract class BaseWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    abstract fun doWorkForResult(): Result

    fun workTypeAsString(): String? = provideWorkTypeString(inputData)

    fun isTest(): Boolean = inputData.getBoolean(IS_TEST_KEY, false)

    fun isNotTest(): Boolean = !isTest()

    override fun doWork(): Result = runCatching { doWorkForResult() }.getOrElse {
        getXLog().e(it)
        provideResultFailure()
    }
}
