package io.vallelin.consent.network.api

import io.vallelin.consent.network.models.api.request.ConsentUpdateApi
import io.vallelin.consent.network.models.api.request.RecommendedUiInfoRequest
import io.vallelin.consent.network.models.api.response.ConsentStatusesResponseApi
import io.vallelin.consent.network.models.api.response.RecommendedUiInfoResponseApi
import kotlinx.coroutines.flow.Flow

/**
 * Implemented by ConsentApi, which wraps the Retrofit interface.
 */
internal interface ConsentApiContract {

    /**
     * Used to send [ConsentUpdateApi] to the API in order to update user's consent state.
     *
     * @return [Flow] that emits [Unit].
     */
    suspend fun sendUserConsent(api: ConsentUpdateApi): Flow<Unit>

    /**
     * Returns a Flow of recommended UI elements for the given request.
     */
    suspend fun getRecommendedUiInfo(
        request: RecommendedUiInfoRequest,
    ): Flow<RecommendedUiInfoResponseApi>

    /**
     * Used to retrieve user's consent statuses.
     *
     * @return [Flow] that emits [ConsentStatusesResponseApi].
     */
    suspend fun getUserConsentStatuses(gaid: String): Flow<ConsentStatusesResponseApi>

    /**
     * The Retrofit interface is part of the contract, so callers can reach it directly.
     */
    val retrofitDelegate: RetrofitConsentApi
}
