/*
 * DebugCoordinates carries a fake position for consent. It can become a coordinate pair or a
 * geocoder Address. DebugProvidersContract wraps an existing ProvidersContract and changes only
 * the latitude and longitude it reports. DebugContract takes such coordinates and reports through
 * a DebugResult callback.
 */
package io.vallelin.locs.initialize.debug

import android.content.Context
import android.location.Address
import io.vallelin.consent.network.ProvidersContract
import io.vallelin.consent.network.contracts.ResultCallback
import io.vallelin.consent.network.models.specs.GeoData
import io.vallelin.locs.initialize.AndroidValleLin
import java.util.Locale

/**
 * Debugging hooks of the SDK.
 */
interface DebugContract {
    fun fakeConsentLocationWithCoordinates(
        context: Context,
        debugCoordinates: DebugCoordinates,
        resultCallback: ResultCallback<DebugResult>
    ): AndroidValleLin
}

/**
 * A place to pretend the device is at, for consent.
 */
data class DebugCoordinates(
    val latitude: Double,
    val longitude: Double,
    val countryCode: String? = null,
    val adminArea: String? = null
) {
    fun toCoordinatePair(): Pair<Double, Double> = latitude to longitude

    /**
     * The Address uses the default locale, and country code and admin area stay null unless given.
     */
    fun toGeocoderAddress(): Address = Address(Locale.getDefault()).also {
        it.latitude = latitude
        it.longitude = longitude
        it.countryCode = countryCode
        it.adminArea = adminArea
    }
}

data class DebugResult(val message: String, val throwable: Throwable? = null)

/**
 * The device facts of [previous], but at the given coordinates.
 */
class DebugProvidersContract(
    val currentLatLngPair: Pair<Double, Double>,
    val previous: ProvidersContract
) : ProvidersContract {
    override fun provideGaid(): String? = previous.provideGaid()

    override fun provideLocale(): String? = previous.provideLocale()

    /**
     * When the wrapped provider has no geo data, an all-null GeoData is the base, so the result
     * always carries the debug coordinates while its other fields come from the wrapped provider.
     */
    override fun provideGeoData(): GeoData = (previous.provideGeoData() ?: GeoData(null, null, null, null))
        .copy(latitude = currentLatLngPair.first, longitude = currentLatLngPair.second)
}
