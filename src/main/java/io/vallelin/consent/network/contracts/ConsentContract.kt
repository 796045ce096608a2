/*
 * Declares the public suspend operations for consent handling: checking whether consent is needed,
 * submitting a chosen ConsentType, and reading statuses, recommended UI info and jurisdiction
 * info. Each operation returns its own result type.
 */
package io.vallelin.consent.network.contracts

import androidx.annotation.Keep
import io.vallelin.consent.network.models.data.result.ConsentStatusesResult
import io.vallelin.consent.network.models.data.result.CurrentJurisdictionInfoResult
import io.vallelin.consent.network.models.data.result.NeedsConsentResult
import io.vallelin.consent.network.models.data.result.RecommendedUiInfoResult
import io.vallelin.consent.network.models.data.result.SubmitConsentResult
import io.vallelin.consent.network.models.enums.ConsentType
import io.vallelin.consent.network.models.specs.UiMetadataContract

@Keep
interface ConsentContract {

    /**
     * Checks whether the user needs to consent or not.
     */
    suspend fun needsUserConsent(
        predefinedUiMetadata: List<UiMetadataContract>
    ): NeedsConsentResult

    /**
     * Used to submit user's consent status.
     */
    suspend fun submitConsent(
        predefinedUiMetadata: List<UiMetadataContract>,
        consentType: ConsentType
    ): SubmitConsentResult

    /**
     * Used to retrieve current user consent statuses.
     */
    suspend fun getUserConsentStatuses(): ConsentStatusesResult

    suspend fun getRecommendedUiInfo(): RecommendedUiInfoResult

    suspend fun getCurrentJurisdictionInfo(): CurrentJurisdictionInfoResult
}
