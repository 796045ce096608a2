/*
 * Wraps WorkManager.getInstance so that a failure is logged and returned as null instead of thrown
 * to callers.
 */
package com.mingle.twine.net.jobs

import androidx.work.WorkManager
import shared.core.common.utils.ErrorLogger

class WorkManagerProvider {

    companion object {
        fun getWorkManager(): WorkManager? {
            return try {
                WorkManager.getInstance()
            } catch (t: Throwable) {
                ErrorLogger.logError(t)
                null
            }
        }
    }
}
