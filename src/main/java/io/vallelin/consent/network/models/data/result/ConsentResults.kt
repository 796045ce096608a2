package io.vallelin.consent.network.models.data.result

import io.vallelin.consent.network.contracts.ConsentResultContract
import io.vallelin.consent.network.models.api.response.ConsentStatusesResponseApi
import io.vallelin.consent.network.models.api.response.RecommendedUiInfoResponseApi
import io.vallelin.consent.network.models.data.ConsentStatus
import io.vallelin.consent.network.models.data.RecommendedUiMetadata
import io.vallelin.consent.network.models.enums.ConsentType
import io.vallelin.consent.network.models.enums.UiElement
import io.vallelin.consent.network.models.specs.GeoData
import io.vallelin.consent.network.models.specs.toConsentStatus

/**
 * The consent answers the backend holds for the device's id [gaid].
 */
data class ConsentStatusesResult(
    val statuses: List<ConsentStatus>?,
    val gaid: String?,
    @Transient override val throwable: Throwable?,
    override val infoMessage: String
) : ConsentResultContract {
    constructor(response: ConsentStatusesResponseApi, gaid: String) : this(
        response.statuses?.map { it.toConsentStatus(gaid) },
        gaid,
        null,
        "Retrieved ${response.statuses?.size ?: 0} consent statuses."
    )
}

/**
 * The consent UI the backend recommends, and the jurisdiction it picked it for.
 */
data class RecommendedUiInfoResult(
    val recommendedUiElements: List<UiElement>?,
    val recommendedUiMetadata: List<RecommendedUiMetadata>?,
    val epochDate: Long?,
    val jurisdiction: String?,
    @Transient val error: Throwable?,
    val resultMessage: String,
    val geoData: GeoData? = null
) : ConsentResultContract {
    constructor(response: RecommendedUiInfoResponseApi, geoData: GeoData? = null) : this(
        response.recommendedUiElements(),
        response.recommendedUiMetadata(),
        response.epochDate,
        response.jurisdiction,
        null,
        "Retrieved the recommended consent UI.",
        geoData
    )

    override val infoMessage: String get() = resultMessage
    override val throwable: Throwable? get() = error
}

/**
 * Whether the user has to be asked (again) for consent to the UI that is to be shown.
 */
data class NeedsConsentResult(
    val needsConsent: Boolean,
    val consentType: ConsentType?,
    val jurisdiction: String?,
    val uiElements: List<UiElement>?,
    override val infoMessage: String,
    override val throwable: Throwable?
) : ConsentResultContract

/**
 * What was sent to the backend for the user's answer.
 */
data class SubmitConsentResult(
    val consentType: ConsentType?,
    val jurisdiction: String?,
    val uiElements: List<UiElement>,
    val uiMetadataIds: List<Int>,
    override val infoMessage: String,
    override val throwable: Throwable?
) : ConsentResultContract

/**
 * The jurisdiction the device is in, as the backend sees it.
 */
data class CurrentJurisdictionInfoResult(
    val jurisdiction: String?,
    val geoData: GeoData?,
    val epochDate: Long?,
    override val infoMessage: String,
    override val throwable: Throwable?
) : ConsentResultContract
