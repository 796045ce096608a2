/*
 * Request bodies for the recommended-UI and statuses calls, using the same shared field-name
 * constants as the consent answer.
 */
package io.vallelin.consent.network.models.api.request

import com.google.gson.annotations.SerializedName
import io.vallelin.consent.network.models.specs.GAID_SERIALIZED_NAME
import io.vallelin.consent.network.models.specs.GEO_DATA_SERIALIZED_NAME
import io.vallelin.consent.network.models.specs.GeoData
import io.vallelin.consent.network.models.specs.LOCALE_SERIALIZED_NAME
import io.vallelin.consent.network.models.specs.SDK_VERSION_SERIALIZED_NAME

/**
 * Asks the backend which consent UI to show where the device is.
 */
data class RecommendedUiInfoRequest(
    @SerializedName(GEO_DATA_SERIALIZED_NAME) val geoData: GeoData?,
    @SerializedName(LOCALE_SERIALIZED_NAME) val locale: String?,
    @SerializedName(GAID_SERIALIZED_NAME) val gaid: String?,
    @SerializedName(SDK_VERSION_SERIALIZED_NAME) val sdkVersion: String?
)

/**
 * Unlike the other request bodies, the gaid here is non-null, so a statuses request can't be built
 * without one.
 */
data class ConsentStatusRequestApi(
    @SerializedName(GAID_SERIALIZED_NAME) val gaid: String
)
