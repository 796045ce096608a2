package io.vallelin.consent.network.models.data.request

import io.vallelin.consent.network.models.data.PublisherUiMetadata
import io.vallelin.consent.network.models.enums.ConsentType
import io.vallelin.consent.network.models.enums.UiElement
import io.vallelin.consent.network.models.specs.ConsentUpdateContract
import io.vallelin.consent.network.models.specs.GeoData

/**
 * The user's answer to the consent UI that was shown.
 */
data class ConsentUpdate(
    override val consentType: ConsentType?,
    override val publisherElements: List<PublisherUiMetadata>?,
    override val uiElements: List<UiElement>?,
    override val uiElementMetadataIds: List<Int>?,
    override val sdkVersion: String?,
    override val reconsent: Boolean?,
    override val locale: String?,
    override val geoData: GeoData?,
    override val gaid: String?
) : ConsentUpdateContract
