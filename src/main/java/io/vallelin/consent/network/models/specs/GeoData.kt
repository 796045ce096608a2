package io.vallelin.consent.network.models.specs

import com.google.gson.annotations.SerializedName

/**
 * Where the device is, as far as the consent backend needs to know it to pick the jurisdiction.
 */
data class GeoData(
    @SerializedName("country_code") val countryCode: String?,
    @SerializedName("admin_area") val adminArea: String?,
    @SerializedName("latitude") val latitude: Double?,
    @SerializedName("longitude") val longitude: Double?
)
