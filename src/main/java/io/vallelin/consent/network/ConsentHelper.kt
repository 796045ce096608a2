/*
 * Answers each consent call by building a request from the settings' providers, taking the first
 * value the repository's flow emits, and folding any exception into a result object instead of
 * throwing. A missing gaid fails the same way, because gaidOrThrow is only called inside those
 * runCatching blocks. getCurrentJurisdictionInfo reuses the recommended-UI call, and
 * needsUserConsent builds on the statuses call, so both carry those calls' errors. A successful
 * submit also resets the cached repository's statuses call time.
 */
package io.vallelin.consent.network

import android.location.Address
import io.vallelin.consent.network.contracts.ConsentContract
import io.vallelin.consent.network.models.api.request.RecommendedUiInfoRequest
import io.vallelin.consent.network.models.data.ConsentStatus
import io.vallelin.consent.network.models.data.request.ConsentUpdate
import io.vallelin.consent.network.models.data.result.ConsentStatusesResult
import io.vallelin.consent.network.models.data.result.CurrentJurisdictionInfoResult
import io.vallelin.consent.network.models.data.result.NeedsConsentResult
import io.vallelin.consent.network.models.data.result.RecommendedUiInfoResult
import io.vallelin.consent.network.models.data.result.SubmitConsentResult
import io.vallelin.consent.network.models.enums.ConsentType
import io.vallelin.consent.network.models.enums.isExactlySame
import io.vallelin.consent.network.models.specs.GeoData
import io.vallelin.consent.network.models.specs.UiMetadataContract
import io.vallelin.consent.network.models.specs.toPublisherUiMetadataList
import io.vallelin.consent.network.models.specs.toUiElementList
import io.vallelin.consent.network.models.specs.toUiMetadataIds
import io.vallelin.consent.network.repositories.ConsentRepositoryCached
import io.vallelin.consent.network.repositories.ConsentRepositoryContract
import kotlinx.coroutines.flow.first

/**
 * The consent calls, answered by the consent backend through [repository]. Failures come back as
 * results that carry the error.
 */
internal class ConsentHelper(
    private val repository: ConsentRepositoryContract,
    private val settings: ConsentNetworkSettings,
    private val address: Address?
) : ConsentContract {

    /**
     * Computed on every read. An address given at setup wins and is mapped to its country code,
     * admin area and coordinates. Without one, the providers' geo data is used, and that may be
     * null.
     */
    private val geoData: GeoData?
        get() = address?.let { GeoData(it.countryCode, it.adminArea, it.latitude, it.longitude) }
            ?: settings.providersContract.provideGeoData()

    /**
     * Only ever called inside a runCatching block, so a null gaid becomes an error result instead
     * of escaping to the caller.
     */
    private fun gaidOrThrow(): String = settings.providersContract.provideGaid()
        ?: throw IllegalStateException("No device id to ask the consent backend about.")

    /**
     * Only the first emission of the repository flow is used. Any exception, whether from building
     * the request or from fetching, becomes a result whose four data fields are null.
     */
    override suspend fun getRecommendedUiInfo(): RecommendedUiInfoResult = runCatching {
        repository.getRecommendedUiInfo(
            RecommendedUiInfoRequest(
                geoData = geoData,
                locale = settings.providersContract.provideLocale(),
                gaid = gaidOrThrow(),
                sdkVersion = settings.sdkVersion
            )
        ).first()
    }.getOrElse {
        RecommendedUiInfoResult(null, null, null, null, error = it,
            resultMessage = "Failed to retrieve the recommended consent UI.")
    }

    /**
     * The jurisdiction and date come from the recommended-UI answer. When that answer has no geo
     * data, the locally known geoData fills in. The message and the error pass through unchanged.
     */
    override suspend fun getCurrentJurisdictionInfo(): CurrentJurisdictionInfoResult =
        getRecommendedUiInfo().let { info ->
            CurrentJurisdictionInfoResult(info.jurisdiction, info.geoData ?: geoData, info.epochDate,
                info.resultMessage, info.error)
        }

    /**
     * A missing gaid or a failed fetch yields a result that carries the error and a failure
     * message instead of statuses.
     */
    override suspend fun getUserConsentStatuses(): ConsentStatusesResult = runCatching {
        repository.getUserConsentStatuses(gaidOrThrow()).first()
    }.getOrElse {
        ConsentStatusesResult(null, null, it, "Failed to retrieve the consent statuses.")
    }

    /**
     * Consent is needed unless the latest answer was given to exactly the UI elements that are to
     * be shown and the backend does not ask for it again.
     */
    override suspend fun needsUserConsent(predefinedUiMetadata: List<UiMetadataContract>): NeedsConsentResult {
        val statusesResult = getUserConsentStatuses()
        val error = statusesResult.throwable
        // When the statuses can't be read, consent is reported as needed, so a failure is never
        // taken for an earlier answer.
        if (error != null) {
            return NeedsConsentResult(true, null, null, null, statusesResult.infoMessage, error)
        }
        val shownElements = predefinedUiMetadata.toUiElementList()
        // Only statuses whose UI elements are exactly the shown ones are compared, and a missing
        // list counts as empty. The newest by respondedAt wins, with a missing time counting as 0.
        // For example, matching answers at 100 and 250 leave the one at 250.
        val latest: ConsentStatus? = statusesResult.statuses.orEmpty()
            .filter { (it.uiElements ?: emptyList()) isExactlySame shownElements }
            .maxByOrNull { it.respondedAt ?: 0L }
        // The user is asked again when there is no matching answer, when the backend flags
        // reconsent, or when the answer has no consent type.
        return if (latest == null || latest.reconsentRequired == true || latest.consentType == null) {
            NeedsConsentResult(true, latest?.consentType, latest?.jurisdiction, shownElements,
                "The user has to be asked for consent.", null)
        } else {
            NeedsConsentResult(false, latest.consentType, latest.jurisdiction, shownElements,
                "The user has already answered.", null)
        }
    }

    override suspend fun submitConsent(
        predefinedUiMetadata: List<UiMetadataContract>,
        consentType: ConsentType
    ): SubmitConsentResult {
        // Elements and metadata ids are worked out before the call, so both the success and the
        // failure result report what was shown.
        val uiElements = predefinedUiMetadata.toUiElementList()
        val uiMetadataIds = predefinedUiMetadata.toUiMetadataIds()
        // The cache time is reset only after the send's first emission returns without throwing; a
        // failed send leaves it as it was.
        return runCatching {
            // reconsent is always sent as null. geoData and gaid are read at send time, and a
            // missing gaid fails the whole submit.
            repository.sendUserConsent(
                ConsentUpdate(
                    consentType = consentType,
                    publisherElements = predefinedUiMetadata.toPublisherUiMetadataList(),
                    uiElements = uiElements,
                    uiElementMetadataIds = uiMetadataIds,
                    sdkVersion = settings.sdkVersion,
                    reconsent = null,
                    locale = settings.providersContract.provideLocale(),
                    geoData = geoData,
                    gaid = gaidOrThrow()
                )
            ).first()
            // The statuses cached before this answer no longer hold.
            (repository as? ConsentRepositoryCached)?.lastUserConsentStatusesApiCallTime =
                ConsentRepositoryCached.TIME_NOT_SET
        }.fold(
            onSuccess = {
                SubmitConsentResult(consentType, null, uiElements, uiMetadataIds, "Consent submitted.", null)
            },
            onFailure = {
                SubmitConsentResult(consentType, null, uiElements, uiMetadataIds, "Failed to submit consent.", it)
            }
        )
    }
}
