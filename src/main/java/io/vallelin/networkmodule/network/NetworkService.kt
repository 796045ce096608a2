/*
 * Keeps one process-wide instance with the settings and debug flag of the main backend.
 * initializeIfNeeded and getOrInitialize create it on the first call and afterwards return it
 * unchanged, ignoring their arguments. reinitialize is the only way to replace the settings, and
 * get throws until one of the first two has run.
 */
package io.vallelin.networkmodule.network

import io.vallelin.networkmodule.core.data.OkHttpTimeouts
import io.vallelin.networkmodule.core.modules.base.BaseModuleSettings

/**
 * How the SDK reaches its main backend.
 */
data class NetworkSettings(
    val apiKey: String,
    val baseUrl: String,
    val okHttpTimeouts: OkHttpTimeouts = OkHttpTimeouts()
) : BaseModuleSettings {
    /**
     * The Retrofit base URL is the baseUrl given at construction.
     */
    override fun provideRetrofitBuilderBaseUrl(): String = baseUrl
}

/**
 * The SDK's network service: the settings of its main backend in force.
 */
class NetworkService private constructor(
    @Volatile var networkSettings: NetworkSettings,
    @Volatile var debug: Boolean
) {
    /**
     * Both fields are written under the instance lock, and the same object is returned, so the
     * call can be chained after get().
     */
    @Synchronized
    fun reinitialize(networkSettings: NetworkSettings, debug: Boolean): NetworkService {
        this.networkSettings = networkSettings
        this.debug = debug
        return this
    }

    companion object {
        @Volatile
        var INSTANCE: NetworkService? = null
            private set

        @JvmStatic
        fun isInitialized(): Boolean = INSTANCE != null

        @JvmStatic
        fun get(): NetworkService =
            INSTANCE ?: throw IllegalStateException("You must first initialize this service.")

        /**
         * Synchronized on the companion, so two threads racing on the first call create one
         * instance; the second caller's settings are dropped.
         */
        @JvmStatic
        @Synchronized
        fun initializeIfNeeded(networkSettings: NetworkSettings, debug: Boolean): NetworkService =
            INSTANCE ?: NetworkService(networkSettings, debug).also { INSTANCE = it }

        @JvmStatic
        fun getOrInitialize(networkSettings: NetworkSettings, debug: Boolean): NetworkService =
            initializeIfNeeded(networkSettings, debug)
    }
}
