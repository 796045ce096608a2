/*
 * Saves the throwable as an exception log through XLogger's repository when XLogger is
 * initialized, then runs the follow-up action.
 */
package io.vallelin.locs.initialize

import io.vallelin.xlog.XLogger

internal class StoreExceptionOnCrashAction(
        private val throwable: Throwable,
        private val actionAfterFinished: () -> Unit
) : () -> Unit {

    override fun invoke() {
        if (XLogger.isInitialized()) {
            XLogger.getOrNull()?.logRepository?.apply {
                mapToExceptionLog(throwable, false, false, 7).also { exceptionLog ->
                    exceptionDao.incrementAndInsert(exceptionLog)
                }
            }
        }
        // Runs whether or not logging happened; an exception thrown while logging above would skip
        // it.
        actionAfterFinished()
    }
}
