/*
 * Derives shared network configuration from a single NetworkSettings: header maps, a lenient Gson,
 * and one base module settings object whose copies change only gzip, Gson or base URL for each
 * endpoint group. Every value is lazy, so it is built on first access and then reused. The copies
 * read baseModuleSettingsImpl, so any of them forces it first.
 */
package io.vallelin.networkmodule.network.modules

import com.google.gson.GsonBuilder
import io.vallelin.networkmodule.core.modules.base.BaseModuleSettingsImpl
import io.vallelin.networkmodule.network.NetworkSettings
import io.vallelin.utils.core.inet.MyInetAddressValidator

class SharedModule(
    val networkSettings: NetworkSettings,
    val debug: Boolean,
) {

    /**
     * Marks request bodies as encoded and carries the API key, which is read from networkSettings
     * once, on first access.
     */
    val encodedMapHeader by lazy {
        mapOf(
            "x-data-enc" to "true",
            "x-api-key" to networkSettings.apiKey
        )
    }

    val gson by lazy {
        GsonBuilder()
            .setLenient()
            .serializeSpecialFloatingPointValues()
            .create()
    }

    /**
     * Same map as encodedMapHeader, so location calls send just those two headers.
     */
    val locationHeaderMap by lazy { encodedMapHeader }

    // Location headers plus the settings API version.
    val settingsHeadersMap by lazy {
        locationHeaderMap + ("x-settings-version" to "2.0")
    }

    fun provideMyInetAddressValidator(): MyInetAddressValidator {
        return MyInetAddressValidator.getInstance()
    }

    /**
     * Template for the variants below: API key goes in the x-api-key header, gzip is on, and the
     * lenient Gson is used.
     */
    val baseModuleSettingsImpl by lazy {
        BaseModuleSettingsImpl(
            apiKeyHeader = "x-api-key",
            apiKeyParam = networkSettings.apiKey,
            interceptors = networkSettings.interceptors,
            okHttpTimeouts = networkSettings.okHttpTimeouts,
            gzipEnabled = true,
            gzipInterceptor = networkSettings.gzipInterceptor,
            gson = gson,
            debug = debug,
            baseUrlString = networkSettings.provideRetrofitBuilderBaseUrl(),
            baseUrlContract = networkSettings
        )
    }

    val ipv4BaseModuleSettingsImpl by lazy {
        // IPv4 variant: gzip is off and the IPv4 base URL replaces the builder URL.
        baseModuleSettingsImpl.copy(
            gzipEnabled = false,
            baseUrlString = networkSettings.ipv4Url
        )
    }

    val settingsBaseModuleSettingsImpl by lazy {
        // Only gzip differs here; the base URL stays the builder one.
        baseModuleSettingsImpl.copy(
            gzipEnabled = false
        )
    }

    val wirelessRegistryModuleSettingsImpl by lazy {
        // Uses its own non-lenient Gson that leaves HTML characters unescaped, and the sf base
        // URL; gzip stays on.
        baseModuleSettingsImpl.copy(
            gzipEnabled = true,
            gson = GsonBuilder()
                .serializeSpecialFloatingPointValues()
                .disableHtmlEscaping()
                .create(),
            baseUrlString = networkSettings.sfUrl
        )
    }

}
