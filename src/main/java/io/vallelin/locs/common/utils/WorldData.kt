/*
 * Lists countries as Gson maps them from JSON records with the keys "name", "alpha-2" and
 * "country-code".
 */
package io.vallelin.locs.common.utils

import com.google.gson.annotations.SerializedName

/**
 * The world's countries by name and code.
 */
class WorldData(val countries: List<CountryData>) {

    data class CountryData(
        @SerializedName("name") val name: String,
        @SerializedName("alpha-2") val alpha2: String,
        @SerializedName("country-code") val countryCode: String
    )
}
