package io.vallelin.xlog.utils

import io.reactivex.plugins.RxJavaPlugins
import io.vallelin.xlog.XLogger
import io.vallelin.xlog.data.ConfigSettings

object RxJavaPluginsHelper {
    /**
     * Gives RxJava an error handler that records undeliverable errors, unless the app has set one.
     */
    @JvmStatic
    @Synchronized
    fun setupRxJavaErrorHandler(settings: ConfigSettings) {
        if (RxJavaPlugins.getErrorHandler() == null && !RxJavaPlugins.isLockdown()) {
            RxJavaPlugins.setErrorHandler { throwable ->
                XLogger.getOrNull()?.logRepository?.endFailedTransaction(
                    throwable,
                    wasCaught = true,
                    appCrashed = false,
                    priority = settings.saveCaughtMinPriority
                )
            }
        }
    }
}
