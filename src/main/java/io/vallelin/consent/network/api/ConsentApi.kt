/*
 * Adapts the Retrofit consent endpoints to coroutine flows. Each method builds its call through
 * retrofitDelegate, runs it, passes the response to toFlow, and then narrows the flow to the type
 * that ConsentApiContract declares.
 */
package io.vallelin.consent.network.api

import androidx.annotation.Keep
import io.vallelin.consent.network.models.api.request.ConsentStatusRequestApi
import io.vallelin.consent.network.models.api.request.ConsentUpdateApi
import io.vallelin.consent.network.models.api.request.RecommendedUiInfoRequest
import io.vallelin.consent.network.models.api.response.ConsentStatusesResponseApi
import io.vallelin.consent.network.models.api.response.RecommendedUiInfoResponseApi
import io.vallelin.consent.network.utils.toFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapNotNull

@Keep
internal class ConsentApi(
    override val retrofitDelegate: RetrofitConsentApi
) : ConsentApiContract {

    override suspend fun getRecommendedUiInfo(
        request: RecommendedUiInfoRequest,
    ): Flow<RecommendedUiInfoResponseApi> {
        // execute() runs the Retrofit request synchronously when this method is called, not when
        // the returned flow is collected.
        return retrofitDelegate.getRecommendedUiElements(request).execute().toFlow().filterNotNull()
    }

    override suspend fun getUserConsentStatuses(gaid: String): Flow<ConsentStatusesResponseApi> {
        // Wraps the bare gaid string in the request body that the delegate expects.
        val consentStatusesResponse = retrofitDelegate.getUserConsentStatuses(
            ConsentStatusRequestApi(
                gaid = gaid
            )
        )

        return consentStatusesResponse.execute().toFlow().filterNotNull()
    }

    /**
     * The empty mapNotNull lambda returns Unit, which is never null, so each emission becomes Unit
     * to match Flow<Unit>.
     */
    override suspend fun sendUserConsent(api: ConsentUpdateApi) =
        retrofitDelegate.sendUserConsent(api).execute().toFlow().mapNotNull { }
}
