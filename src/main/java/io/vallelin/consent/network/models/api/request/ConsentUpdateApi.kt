/*
 * Maps the domain ConsentUpdate into the body sent to the backend, taking its field names from
 * shared constants so that every request body uses the same names. Enum values travel as their
 * ordinals, so reordering the constants of ConsentType or UiElement changes what the backend
 * receives.
 */
package io.vallelin.consent.network.models.api.request

import com.google.gson.annotations.SerializedName
import io.vallelin.consent.network.models.api.PublisherUiMetadataApi
import io.vallelin.consent.network.models.data.request.ConsentUpdate
import io.vallelin.consent.network.models.specs.CONSENT_TYPE_ID_SERIALIZED_NAME
import io.vallelin.consent.network.models.specs.GAID_SERIALIZED_NAME
import io.vallelin.consent.network.models.specs.GEO_DATA_SERIALIZED_NAME
import io.vallelin.consent.network.models.specs.GeoData
import io.vallelin.consent.network.models.specs.LOCALE_SERIALIZED_NAME
import io.vallelin.consent.network.models.specs.PUBLISHER_ELEMENTS_SERIALIZED_NAME
import io.vallelin.consent.network.models.specs.RECONSENT_SERIALIZED_NAME
import io.vallelin.consent.network.models.specs.SDK_VERSION_SERIALIZED_NAME
import io.vallelin.consent.network.models.specs.UI_ELEMENT_IDS_SERIALIZED_NAME
import io.vallelin.consent.network.models.specs.UI_ELEMENT_METADATA_IDS_SERIALIZED_NAME

/**
 * The body of a consent answer sent to the backend.
 */
data class ConsentUpdateApi(
    @SerializedName(CONSENT_TYPE_ID_SERIALIZED_NAME) val consentTypeId: Int?,
    @SerializedName(PUBLISHER_ELEMENTS_SERIALIZED_NAME) val publisherElements: List<PublisherUiMetadataApi>?,
    @SerializedName(UI_ELEMENT_IDS_SERIALIZED_NAME) val uiElementIds: List<Int>?,
    @SerializedName(UI_ELEMENT_METADATA_IDS_SERIALIZED_NAME) val uiElementMetadataIds: List<Int>?,
    @SerializedName(SDK_VERSION_SERIALIZED_NAME) val sdkVersion: String?,
    @SerializedName(RECONSENT_SERIALIZED_NAME) val reconsent: Boolean?,
    @SerializedName(LOCALE_SERIALIZED_NAME) val locale: String?,
    @SerializedName(GEO_DATA_SERIALIZED_NAME) val geoData: GeoData?,
    @SerializedName(GAID_SERIALIZED_NAME) val gaid: String?
) {
    /**
     * The consent type and each UI element become their enum ordinals; for example, the second
     * constant is sent as 1. A null type or element list stays null. Publisher elements come from
     * publisherElementsApi, and the remaining fields are copied as they are.
     */
    constructor(consentUpdate: ConsentUpdate) : this(
        consentUpdate.consentType?.ordinal,
        consentUpdate.publisherElementsApi(),
        consentUpdate.uiElements?.map { it.ordinal },
        consentUpdate.uiElementMetadataIds,
        consentUpdate.sdkVersion,
        consentUpdate.reconsent,
        consentUpdate.locale,
        consentUpdate.geoData,
        consentUpdate.gaid
    )
}
