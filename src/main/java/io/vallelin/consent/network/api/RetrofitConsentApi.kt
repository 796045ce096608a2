/*
 * Declares the three backend endpoints as Retrofit POST calls with bodies. Each method returns a
 * Call that does nothing until it is executed or enqueued.
 */
package io.vallelin.consent.network.api

import io.vallelin.consent.network.models.api.request.ConsentStatusRequestApi
import io.vallelin.consent.network.models.api.request.ConsentUpdateApi
import io.vallelin.consent.network.models.api.request.RecommendedUiInfoRequest
import io.vallelin.consent.network.models.api.response.ConsentStatusesResponseApi
import io.vallelin.consent.network.models.api.response.RecommendedUiInfoResponseApi
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The consent backend.
 */
interface RetrofitConsentApi {
    @POST("v1/consent/recommended-ui")
    fun getRecommendedUiElements(@Body request: RecommendedUiInfoRequest): Call<RecommendedUiInfoResponseApi>

    /**
     * Even the statuses lookup is a POST, and its body carries only the gaid.
     */
    @POST("v1/consent/statuses")
    fun getUserConsentStatuses(@Body request: ConsentStatusRequestApi): Call<ConsentStatusesResponseApi>

    /**
     * The answer has no body to read; only whether the call succeeded matters.
     */
    @POST("v1/consent")
    fun sendUserConsent(@Body api: ConsentUpdateApi): Call<Unit>
}
