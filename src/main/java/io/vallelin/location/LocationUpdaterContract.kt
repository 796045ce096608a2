package io.vallelin.location

import io.vallelin.location.base.XLocationCallback
import io.vallelin.location.base.XLocationProvider
import io.vallelin.location.base.XLocationRequest

/**
 * Asks [xLocationProvider] for the updates of [locationRequest] and passes them on.
 */
interface LocationUpdaterContract {
    val locationRequest: XLocationRequest
    val xLocationProvider: XLocationProvider<Void>
    val xLocationCallback: XLocationCallback

    suspend fun startLocationUpdates()

    suspend fun stopLocationUpdates()
}
