/*
 * Rx completion action that queues a user sync job when run.
 */
package com.mingle.twine.viewmodels

import com.mingle.twine.net.jobs.SyncUserJob
import io.reactivex.functions.Action

internal object SyncUserAction : Action {
    override fun run() {
        SyncUserJob.enqueue()
    }
}
