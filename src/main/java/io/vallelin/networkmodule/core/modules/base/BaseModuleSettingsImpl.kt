package io.vallelin.networkmodule.core.modules.base

import com.google.gson.Gson
import io.vallelin.networkmodule.core.data.OkHttpTimeouts
import okhttp3.Interceptor

/**
 * Settings that give the base URL of one of the SDK's backends.
 */
interface BaseModuleSettings {
    fun provideRetrofitBuilderBaseUrl(): String
}

/**
 * How one of the SDK's HTTP clients is built.
 */
data class BaseModuleSettingsImpl(
    val headerApiKey: String,
    val apiKey: String,
    val interceptors: List<Interceptor>,
    val timeouts: OkHttpTimeouts,
    val loggingEnabled: Boolean,
    val gzipInterceptor: Interceptor?,
    val gson: Gson,
    val debug: Boolean,
    val baseUrl: String,
    val baseModuleSettings: BaseModuleSettings
)
