/*
 * Defers SDK initialization until the app's WorkManager is ready. It polls WorkManager's state for
 * a bounded time, then either initializes the SDK or logs a warning.
 */
package io.vallelin.locs.contextprovider

import android.content.Context
import io.vallelin.consent.network.contracts.ResultCallback
import io.vallelin.locs.initialize.AndroidValleLinImpl
import io.vallelin.locs.utils.WorkManagerUtils
import io.vallelin.utils.logging.getXLog
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

internal object ValleLinProviderHelper {
    private const val WAIT_FOR_WORK_MANAGER_MILLIS = 20_000L
    private const val POLL_MILLIS = 100L

    /**
     * Waits until the app's WorkManager is up, then initializes an enabled SDK.
     */
    suspend fun waitForWorkManagerThenInitialize(context: Context) {
        // Checks every 100 ms for up to 20,000 ms, which is about 200 checks. On timeout,
        // withTimeoutOrNull gives null, which becomes false.
        val ready = withTimeoutOrNull(WAIT_FOR_WORK_MANAGER_MILLIS) {
            while (WorkManagerUtils.workManagerIsNotInitialized()) {
                delay(POLL_MILLIS)
            }
            true
        } ?: false
        if (ready) {
            // The callback only logs the initialization result at debug level.
            AndroidValleLinImpl.initializeIfEnabledAndWorkManagerInitialized(
                context,
                ResultCallback { getXLog().d(it.toString()) }
            )
        } else {
            getXLog().w("WorkManager was not initialized in time.")
        }
    }
}
