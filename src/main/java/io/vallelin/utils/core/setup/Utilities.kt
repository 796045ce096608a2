/*
 * Keeps one process-wide Utilities object whose Base64, logging, forest and gzip helpers are all
 * built from a single UtilitiesCoreConfig. The lazy INSTANCE starts from the default config, and
 * the companion initializers swap helpers in place through reinitialize, so callers holding
 * INSTANCE see the new helpers. An Android config always wins: once applied, non-Android configs
 * are ignored.
 */
package io.vallelin.utils.core.setup

import io.vallelin.utils.core.encode.Base64Contract
import io.vallelin.utils.core.gzip.GzipHelper
import io.vallelin.utils.core.logging.CoreLog
import io.vallelin.utils.core.logging.Forest
import io.vallelin.utils.core.logging.LogContract

class Utilities(
        @Volatile var currentConfig: UtilitiesCoreConfig) {

    /**
     * These fields are copies taken from currentConfig at construction, so reinitialize must
     * reassign every one of them.
     */
    @Volatile var base64Contract: Base64Contract = currentConfig.base64Contract
    @Volatile var log: LogContract = currentConfig.log
    /**
     * Derived from log, so it is rebuilt whenever log changes.
     */
    @Volatile var xlog: Forest = CoreLog.provideForest(log)
    @Volatile var gzipHelper: GzipHelper = GzipHelper(base64Contract)

    @Synchronized
    fun reinitialize(currentConfig: UtilitiesCoreConfig): Utilities {
        this.currentConfig = currentConfig
        this.base64Contract = currentConfig.base64Contract
        this.log = currentConfig.log
        this.xlog = CoreLog.provideForest(currentConfig.log)
        this.gzipHelper = GzipHelper(currentConfig.base64Contract)

        return this
    }

    companion object {

        /**
         * Starts with the JAVA-type default, so initializeNonAndroid can still replace it.
         */
        val INSTANCE: Utilities by lazy {
            Utilities(UtilitiesCoreConfig.defaultConfig)
        }

        @Synchronized
        fun currentConfig() = INSTANCE.currentConfig

        @Synchronized
        fun get() = INSTANCE

        @Synchronized
        fun initializeAndroidOnly(utilitiesCoreConfig: UtilitiesCoreConfig): Utilities {
            // A non-Android config is ignored here and INSTANCE is returned unchanged.
            if (utilitiesCoreConfig.utilitiesType == UtilitiesType.ANDROID) {
                INSTANCE.reinitialize(utilitiesCoreConfig)
            }
            return INSTANCE
        }

        @Synchronized
        fun initializeNonAndroid(utilitiesCoreConfig: UtilitiesCoreConfig): Utilities {
            // Example: after an ANDROID config is applied, a later JAVA config fails the second
            // check and is dropped.
            if (utilitiesCoreConfig.utilitiesType != UtilitiesType.ANDROID
                    && currentConfig().utilitiesType != UtilitiesType.ANDROID) {
                INSTANCE.reinitialize(utilitiesCoreConfig)
            }
            return INSTANCE
        }

    }

}
