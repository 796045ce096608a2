package io.vallelin.consent.network

import io.vallelin.consent.network.models.specs.GeoData
import io.vallelin.networkmodule.core.data.OkHttpTimeouts
import io.vallelin.networkmodule.core.modules.base.BaseModuleSettings
import io.vallelin.utils.core.persistence.SharedPreferences
import okhttp3.Interceptor

/**
 * What the consent calls need from the device: its id, language and place.
 */
interface ProvidersContract {
    fun provideGaid(): String?

    fun provideLocale(): String?

    fun provideGeoData(): GeoData?
}

/**
 * How the consent service reaches its backend and caches its answers.
 */
data class ConsentNetworkSettings(
    val apiKey: String,
    val baseUrl: String,
    val sdkVersion: String,
    val installationTime: Long,
    val consentSharedPreferences: SharedPreferences,
    val providersContract: ProvidersContract,
    val minimumDurationSinceLastRecommendedUiElementsCallMillis: Long,
    val minimumDurationSinceLastUserConsentStatusesCallMillis: Long,
    val timeouts: OkHttpTimeouts = OkHttpTimeouts(),
    val interceptors: List<Interceptor> = emptyList(),
    val gzipInterceptor: Interceptor? = null
) : BaseModuleSettings {
    override fun provideRetrofitBuilderBaseUrl(): String = baseUrl
}
