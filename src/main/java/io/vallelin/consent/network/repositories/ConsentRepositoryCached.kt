/*
 * Wraps another ConsentRepositoryContract and adds a time-gated cache for recommended UI info and
 * for consent statuses per gaid, while every other member is forwarded to the delegate. Each call
 * compares the current time with an in-memory timestamp of the last cached network result. Inside
 * the configured window, a stored value is read back from SharedPreferences as JSON. Otherwise,
 * the delegate's flow is returned with an onEach step that serializes each emitted result, commits
 * it and then stamps the time.
 */
package io.vallelin.consent.network.repositories

import io.vallelin.consent.network.ConsentNetworkSettings
import io.vallelin.consent.network.api.ConsentApi
import io.vallelin.consent.network.api.RetrofitConsentApi
import io.vallelin.consent.network.models.api.request.RecommendedUiInfoRequest
import io.vallelin.consent.network.models.data.request.ConsentUpdate
import io.vallelin.consent.network.models.data.result.ConsentStatusesResult
import io.vallelin.consent.network.models.data.result.RecommendedUiInfoResult
import io.vallelin.utils.core.persistence.SharedPreferences
import io.vallelin.utils.core.serialization.Serializer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach

/**
 * By default the delegate is a ConsentRepository built from the same settings, Retrofit client and
 * ConsentApi, and the preferences are the ones held by the settings, so the cached and uncached
 * paths share one configuration.
 */
internal class ConsentRepositoryCached(
    override val retrofitConsentApi : RetrofitConsentApi,
    override val networkSettings : ConsentNetworkSettings,
    val serializer : Serializer,
    override val consentApi : ConsentApi = ConsentApi(retrofitConsentApi),
    private val delegate : ConsentRepositoryContract = ConsentRepository(
        networkSettings = networkSettings,
        retrofitConsentApi = retrofitConsentApi,
        consentApi = consentApi
    ),
    val consentSharedPreferences : SharedPreferences = networkSettings.consentSharedPreferences
) : ConsentRepositoryContract by delegate {

    companion object {
        const val CONSENT_STATUSES_CACHE_KEY = "ConsentHelper:keys:userConsentStatuses"
        const val TIME_NOT_SET = -1L

        const val RECOMMENDED_UI_ELEMENTS_CACHE_KEY = "ConsentHelper:keys:recommendedUiElements"
    }

    /**
     * Time of the last recommended-UI result written to the cache. It lives only in memory, so a
     * new instance starts at TIME_NOT_SET and its first call always goes to the delegate.
     */
    var lastRecommendedUiElementsApiCallTime: Long =
        TIME_NOT_SET

    /**
     * Returns null when nothing is stored under the key; otherwise the stored JSON is passed to
     * the serializer as it is.
     */
    fun getCachedRecommendedOrNull(key: String = RECOMMENDED_UI_ELEMENTS_CACHE_KEY): RecommendedUiInfoResult? {
        val json: String? = consentSharedPreferences.getString(key, null)
        return if (json != null) {
            serializer.deserialize(json, RecommendedUiInfoResult::class.java)
        } else null
    }

    override suspend fun getRecommendedUiInfo(request: RecommendedUiInfoRequest) : Flow<RecommendedUiInfoResult> {

        val nowMillis = getNowMillis()

        // Within the minimum interval since the last call, serve the cached result if there is one
        if (lastRecommendedUiElementsApiCallTime != TIME_NOT_SET &&
            nowMillis - lastRecommendedUiElementsApiCallTime <= networkSettings.minimumDurationSinceLastRecommendedUiElementsCallMillis) {
            // The window check is inclusive: with a 60000 ms minimum, a last call at 1000 and now
            // at 61000, the difference is 60000 and the cache is still read. If nothing is stored,
            // the delegate is called and its results are cached as on the path below.
            return getCachedRecommendedOrNull()?.let { flowOf(it) } ?: delegate.getRecommendedUiInfo(request).onEach { result: RecommendedUiInfoResult ->
                cacheResult(result) { lastRecommendedUiElementsApiCallTime = getNowMillis() }
            }
        }

        // Outside the window, or before any result has been cached, the delegate is always called.
        // The timestamp is set only when onEach runs, that is, once the returned flow is collected
        // and emits.
        return delegate.getRecommendedUiInfo(request).onEach { result: RecommendedUiInfoResult ->
            cacheResult(result) { lastRecommendedUiElementsApiCallTime = getNowMillis() }
        }
    }



    /**
     * Time of the last consent-statuses result written to the cache. It starts at TIME_NOT_SET and
     * lives only in memory.
     */
    var lastUserConsentStatusesApiCallTime: Long =
        TIME_NOT_SET

    /**
     * commit writes synchronously, so onDone, which sets the timestamps, runs only after the JSON
     * has been stored.
     */
    fun cacheResultString(key: String, json: String, onDone : () -> Unit) {
        @Suppress("ApplySharedPref")
        consentSharedPreferences.edit().putString(key, json).commit()
        onDone.invoke()
    }

    /**
     * Prefixes the shared key with the gaid, so "abc" gives
     * "abc:ConsentHelper:keys:userConsentStatuses" and each gaid keeps its own stored statuses.
     */
    fun buildConsentStatusesCachedKeyWithGaid(gaid : String) : String {
        return "$gaid:$CONSENT_STATUSES_CACHE_KEY"
    }

    fun cacheResult(gaid : String, value: ConsentStatusesResult, onDone : () -> Unit) {
        val json = serializer.serialize(value, ConsentStatusesResult::class.java)

        cacheResultString(key = buildConsentStatusesCachedKeyWithGaid(gaid), json = json, onDone = onDone)
    }

    fun cacheResult(value: RecommendedUiInfoResult, onDone : () -> Unit) {
        val json: String = serializer.serialize(value, RecommendedUiInfoResult::class.java)
        cacheResultString(key = RECOMMENDED_UI_ELEMENTS_CACHE_KEY, json = json, onDone = onDone)
    }

    fun getCachedConsentStatusesOrNull(gaid : String) : ConsentStatusesResult? {
        val json : String? = consentSharedPreferences.getString(buildConsentStatusesCachedKeyWithGaid(gaid), null)
        return if (json != null) {
            serializer.deserialize(json, ConsentStatusesResult::class.java)
        } else null
    }

    override suspend fun getUserConsentStatuses(gaid : String) : Flow<ConsentStatusesResult> {

        val nowMillis = getNowMillis()

        // Within the minimum interval since the last call, serve the cached statuses if there are any
        if (lastUserConsentStatusesApiCallTime != TIME_NOT_SET &&
                nowMillis - lastUserConsentStatusesApiCallTime <= networkSettings.minimumDurationSinceLastUserConsentStatusesCallMillis) {
            // The timestamp is one field for all gaid values, so a recent call for one gaid also
            // opens the window for another. That gaid then gets its own stored statuses if
            // present, or else a delegate call.
            return getCachedConsentStatusesOrNull(gaid)?.let { flowOf(it) }
                ?: delegate.getUserConsentStatuses(gaid).onEach { result ->
                    cacheResult(gaid, result) { lastUserConsentStatusesApiCallTime = getNowMillis() }
                }

        }

        return delegate.getUserConsentStatuses(gaid).onEach { result ->
            cacheResult(gaid, result) { lastUserConsentStatusesApiCallTime = getNowMillis() }
        }
    }

}
