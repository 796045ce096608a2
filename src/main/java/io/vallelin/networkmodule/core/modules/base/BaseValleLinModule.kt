/*
 * Builds, once per module instance, the OkHttp client, Retrofit instance and API proxy of one
 * backend from the settings and headers given at construction. Each request first gets every entry
 * of encodedMapHeaders plus the API-key header. When encodedMapHeaders holds "x-data-enc" set to
 * "true", its body is then wrapped as a JSON object with one "data" field. The caller's
 * interceptors, the optional gzip interceptor and logging run after that, in this order. The three
 * members are lazy and chained: reading api builds retrofit, which builds okHttpClient.
 */
package io.vallelin.networkmodule.core.modules.base

import com.google.gson.JsonObject
import io.vallelin.utils.core.setup.Utilities
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor
import okio.Buffer
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * A Retrofit API of one of the SDK's backends. Every request carries [encodedMapHeaders]; when they
 * say the data is encoded ("x-data-enc": "true"), each body goes out as {"data": Base64 of the JSON}.
 */
abstract class BaseValleLinModule<API>(
    val encodedMapHeaders: Map<String, String>,
    val baseModuleSettingsImpl: BaseModuleSettingsImpl
) {
    /**
     * Retrofit only creates proxies for interfaces, so the class returned here must be an
     * interface declaring the API calls.
     */
    abstract fun provideApiClassType(): Class<API>

    /**
     * Built on first use under Kotlin's default synchronized lazy, so concurrent first callers
     * share one client; every setting is read at that moment.
     */
    val okHttpClient: OkHttpClient by lazy {
        val settings = baseModuleSettingsImpl
        OkHttpClient.Builder()
            .connectTimeout(settings.timeouts.connectTimeout, settings.timeouts.timeUnit)
            .readTimeout(settings.timeouts.readTimeout, settings.timeouts.timeUnit)
            .writeTimeout(settings.timeouts.writeTimeout, settings.timeouts.timeUnit)
            .addInterceptor(Interceptor { chain ->
                val builder = chain.request().newBuilder()
                // header() replaces any value of the same name already on the request, and the API
                // key is set last, so if headerApiKey equals a key of encodedMapHeaders the API
                // key wins.
                encodedMapHeaders.forEach { (name, value) -> builder.header(name, value) }
                builder.header(settings.headerApiKey, settings.apiKey)
                chain.proceed(builder.build())
            })
            .addInterceptor(Interceptor { chain -> chain.proceed(encodeBodyIfNeeded(chain.request())) })
            .apply {
                // Interceptors run in the order added, so these see the request with headers set
                // and body already encoded, and logging, added last, sees what they pass on.
                settings.interceptors.forEach { addInterceptor(it) }
                settings.gzipInterceptor?.let { addInterceptor(it) }
                if (settings.loggingEnabled) {
                    addInterceptor(HttpLoggingInterceptor().apply {
                        // With logging enabled but debug off, the interceptor is still added, at
                        // level NONE, and logs nothing.
                        level = if (settings.debug) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
                    })
                }
            }
            .build()
    }

    /**
     * The base URL comes from baseUrl, not from baseModuleSettings; Retrofit rejects a base URL
     * whose path does not end in "/".
     */
    val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(baseModuleSettingsImpl.baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(baseModuleSettingsImpl.gson))
            .build()
    }

    val api: API by lazy { retrofit.create(provideApiClassType()) }

    private fun encodeBodyIfNeeded(request: okhttp3.Request): okhttp3.Request {
        // Requests without a body, such as a plain GET, pass through unchanged.
        val body = request.body() ?: return request
        // The flag is read from encodedMapHeaders, not from the request, and only the exact string
        // "true" counts; "True" or "1" leaves the body as it is.
        if (encodedMapHeaders[DATA_ENCODED_HEADER] != "true") return request
        val buffer = Buffer()
        // The whole body is written into memory before encoding.
        body.writeTo(buffer)
        val encoded = JsonObject().apply {
            // Example: a body {"id":7} goes out as {"data":"<Base64 of those 8 bytes>"}.
            addProperty("data", Utilities.get().base64Contract.encodeToBase64(buffer.readByteArray()))
        }
        // The replacement body is always labelled as UTF-8 JSON, whatever type the original had,
        // and keeps the original method.
        return request.newBuilder()
            .method(request.method(), RequestBody.create(MediaType.parse(JSON), encoded.toString()))
            .build()
    }

    companion object {
        const val DATA_ENCODED_HEADER = "x-data-enc"
        private const val JSON = "application/json; charset=utf-8"
    }
}
