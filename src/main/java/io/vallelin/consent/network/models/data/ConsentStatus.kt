package io.vallelin.consent.network.models.data

import io.vallelin.consent.network.models.api.ConsentStatusApi
import io.vallelin.consent.network.models.enums.ConsentType
import io.vallelin.consent.network.models.enums.UiElement
import io.vallelin.consent.network.models.enums.toUiElements

/**
 * A consent answer the backend holds for this device.
 *
 * @property isMyData the id the answer was given under
 */
data class ConsentStatus(
    val jurisdiction: String?,
    val reconsentRequired: Boolean?,
    val respondedAt: Long?,
    val uiElements: List<UiElement>?,
    val consentType: ConsentType?,
    val isMyData: String?
) {
    constructor(api: ConsentStatusApi, isMyData: String?) : this(
        api.jurisdiction,
        api.reconsentRequired,
        api.respondedAt,
        api.uiElementIds?.toUiElements(),
        ConsentType.values().getOrNull(api.consentTypeId ?: -1),
        isMyData
    )
}
