/*
 * Builds the network pieces the consent modules share from one ConsentNetworkSettings and a debug
 * flag. Gson, the serializer and the encoder helper form a lazy chain: each is built on first
 * access and then reused. The header map and base settings use the same API key and Gson instance.
 * The two logging-interceptor methods create a new interceptor on every call and log nothing
 * unless debug is true.
 */
package io.vallelin.consent.network.modules

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.vallelin.consent.network.ConsentNetworkSettings
import io.vallelin.consent.network.utils.EncoderHelper
import io.vallelin.consent.network.utils.GsonSerializer
import io.vallelin.consent.network.utils.provideConsentInterfacesAdapterMap
import io.vallelin.consent.network.utils.registerTypeAdapterMap
import io.vallelin.networkmodule.core.data.OkHttpTimeouts
import io.vallelin.networkmodule.core.modules.base.BaseModuleSettingsImpl
import io.vallelin.utils.core.serialization.Serializer
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

internal class SharedModule(val consentNetworkSettings : ConsentNetworkSettings,
                            val debug: Boolean) {

    val gzipInterceptor: Interceptor? = consentNetworkSettings.gzipInterceptor
    val interceptors: List<Interceptor> = consentNetworkSettings.interceptors
    val apiKey: String = consentNetworkSettings.apiKey
    val timeouts: OkHttpTimeouts = consentNetworkSettings.timeouts

    /**
     * Lenient mode accepts loosely formed JSON. Special float values let NaN and infinities be
     * written rather than rejected. The consent adapters are registered before create(), so every
     * user of this Gson gets them.
     */
    val gson: Gson by lazy {
        val gsonBuilder = GsonBuilder()
            .setLenient()
            .serializeSpecialFloatingPointValues()

        gsonBuilder
            .registerTypeAdapterMap(provideConsentInterfacesAdapterMap())
            .create()
    }

    /**
     * Reading this first also builds the lazy Gson it wraps.
     */
    val serializer: Serializer by lazy {
        GsonSerializer(gson)
    }

    val encoderHelper: EncoderHelper by lazy {
        EncoderHelper(serializer)
    }

    /**
     * Sends "true" as the encoding flag, under the same "x-api-key" header name that the base
     * settings use.
     */
    val encodedMapHeader: Map<String, String> by lazy {
        mapOf("x-data-enc" to java.lang.Boolean.TRUE.toString(),
            "x-api-key" to apiKey)
    }

    /**
     * Logging is set to true whatever the debug flag says, and reading this forces the Gson to be
     * built.
     */
    val baseModuleSettingsImpl : BaseModuleSettingsImpl by lazy {
        BaseModuleSettingsImpl(headerApiKey = "x-api-key",
            apiKey = apiKey,
            interceptors = interceptors,
            timeouts = timeouts,
            loggingEnabled = true,
            gzipInterceptor = gzipInterceptor,
            gson = gson,
            debug = debug,
            baseUrl = consentNetworkSettings.provideRetrofitBuilderBaseUrl(),
            baseModuleSettings = consentNetworkSettings)
    }

    // Logs request/response bodies only in debug mode.
    fun provideBodyInterceptor(): HttpLoggingInterceptor {
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = if (debug) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        return interceptor
    }

    // Logs headers only in debug mode.
    fun provideHeaderInterceptor(): HttpLoggingInterceptor {
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = if (debug) HttpLoggingInterceptor.Level.HEADERS else HttpLoggingInterceptor.Level.NONE
        return interceptor
    }

}
