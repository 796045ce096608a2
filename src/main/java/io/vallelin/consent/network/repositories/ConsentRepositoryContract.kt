/*
 * Declares the repository operations for consent data: fetching recommended UI info, fetching
 * consent statuses for a gaid, and sending a consent update. Each operation is a suspend function
 * returning a Flow, alongside the settings and API clients an implementation works with.
 */
package io.vallelin.consent.network.repositories

import io.vallelin.consent.network.ConsentNetworkSettings
import io.vallelin.consent.network.api.ConsentApi
import io.vallelin.consent.network.api.RetrofitConsentApi
import io.vallelin.consent.network.models.api.request.RecommendedUiInfoRequest
import io.vallelin.consent.network.models.data.request.ConsentUpdate
import io.vallelin.consent.network.models.data.result.ConsentStatusesResult
import io.vallelin.consent.network.models.data.result.RecommendedUiInfoResult
import kotlinx.coroutines.flow.Flow

internal interface ConsentRepositoryContract {

    val retrofitConsentApi : RetrofitConsentApi
    val networkSettings : ConsentNetworkSettings
    val consentApi : ConsentApi

    suspend fun getRecommendedUiInfo(request: RecommendedUiInfoRequest) : Flow<RecommendedUiInfoResult>

    suspend fun getUserConsentStatuses(gaid : String) : Flow<ConsentStatusesResult>
    suspend fun sendUserConsent(
        update : ConsentUpdate
    ) : Flow<Unit>
    /**
     * A mutable property every implementation must provide; ConsentRepositoryCached gets it from
     * its delegate rather than declaring it itself.
     */
    var cachedRecommendedUiInfo: RecommendedUiInfoResult?

}
