package io.vallelin.location.base

import android.app.PendingIntent
import android.location.Location
import android.os.Looper
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CoroutineScope

/**
 * What location updates to ask for: how often, how precise, for how long.
 */
data class XLocationRequest(
    val interval: Long,
    val priority: Int,
    val smallestDisplacement: Float = 0f,
    val fastestInterval: Long? = null,
    val numUpdates: Int? = null,
    val expirationDuration: Long? = null,
    val maxWaitTime: Long? = null
)

interface XLocationAvailability {
    val isLocationAvailable: Boolean
}

data class XLocationAvailabilityImpl(override val isLocationAvailable: Boolean) : XLocationAvailability

/**
 * A batch of locations a provider delivered.
 */
interface XLocationResult {
    fun allLocations(): List<Location>
}

data class XLocationResultImp(
    val locations: List<Location> = emptyList(),
    val lastLocation: Location? = null
) : XLocationResult {
    override fun allLocations(): List<Location> = locations
}

/**
 * Receives a provider's locations and whether locations are available.
 */
interface XLocationCallback {
    suspend fun onLocationResult(locationResult: XLocationResult)

    suspend fun onLocationAvailability(locationAvailability: XLocationAvailability)
}

/**
 * A source of location updates delivered to [xLocationCallback].
 */
interface XLocationProvider<T> {
    val coroutineScope: CoroutineScope
    val xLocationCallback: XLocationCallback

    fun getLastKnownLocation(): Task<Location>

    fun requestLocationUpdates(xLocationRequest: XLocationRequest, looper: Looper): Task<T>

    fun removeLocationUpdates(): Task<T>
}

/**
 * A source of location updates delivered to a PendingIntent.
 */
interface XPendingIntentLocationProvider<T> {
    suspend fun removeLocationUpdates(pendingIntent: PendingIntent): Task<T>

    suspend fun requestLocationUpdates(xLocationRequest: XLocationRequest, pendingIntent: PendingIntent): Task<T>
}
