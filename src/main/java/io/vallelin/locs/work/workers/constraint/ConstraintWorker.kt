/*
 * WorkManager entry point that maps the work type string to a ConstraintWorkerEvent and, outside
 * tests, runs the coordinator pass. It reports success in every case.
 */
package io.vallelin.locs.work.workers.constraint

import android.content.Context

import androidx.work.WorkerParameters

import io.vallelin.locs.utils.WorkManagerUtils
import io.vallelin.locs.work.base.BaseWorker

class ConstraintWorker(context: Context,
                       workerParameters: WorkerParameters
) : BaseWorker(context, workerParameters) {

    override fun doWorkForResult(): Result{

        val workerEvent: ConstraintWorkerEvent? = try {
            ConstraintWorkerEvent.valueOf(workTypeAsString() ?: "")

        } catch (iae: IllegalArgumentException) {
            null

        }

        if (workerEvent != null && isNotTest()) {

            // The parsed event only gates this call: no event is passed on, so the coordinator
            // picks one from the Wi-Fi state.
            ConstraintWorkCoordinator.doWork(
                context = applicationContext,
                shouldRunConstraintWorkActions = isNotTest())

        }

        return WorkManagerUtils.provideResultSuccess()

    }

}
