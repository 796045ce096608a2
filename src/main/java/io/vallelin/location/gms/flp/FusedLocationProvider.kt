/*
 * Adapts the Google Play services fused location client to the XLocationProvider interface.
 * requestLocationUpdates converts the XLocationRequest with toFusedLocationRequest and registers
 * the single locationCallback on the given looper. removeLocationUpdates unregisters that same
 * callback object, so a request and its removal must go through the same instance. Each fused
 * result or availability change is wrapped in an X type and passed to xLocationCallback inside its
 * own coroutine launched on coroutineScope.
 */
package io.vallelin.location.gms.flp

import android.content.Context
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task
import io.vallelin.location.base.XLocationAvailabilityImpl
import io.vallelin.location.base.XLocationCallback
import io.vallelin.location.base.XLocationProvider
import io.vallelin.location.base.XLocationRequest
import io.vallelin.location.base.XLocationResultImp
import io.vallelin.utils.logging.xLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The client is obtained from context unless one is passed in. coroutineScope defaults to
 * GlobalScope, so the launched forwarding coroutines are not cancelled with any caller lifecycle.
 */
class FusedLocationProvider(
    private val context: Context,
    override val xLocationCallback: XLocationCallback,
    private val delegate: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context),
    override val coroutineScope: CoroutineScope = GlobalScope) : XLocationProvider<Void> {


    // Forwards fused provider callbacks to the XLocationCallback on the coroutine scope.
    val locationCallback: LocationCallback = object : LocationCallback() {

        override fun onLocationResult(result: LocationResult) {
            coroutineScope.launch {
                // The batch's locations are copied into a new list along with lastLocation.
                val xLocationResultImp = if (result != null)
                    XLocationResultImp(
                        locations = result.locations.toList(),
                        lastLocation = result.lastLocation
                    )
                else
                    XLocationResultImp()

                xLocationCallback.onLocationResult(xLocationResultImp)
            }
        }

        override fun onLocationAvailability(la: LocationAvailability) {
            coroutineScope.launch {
                // Only the boolean availability flag is passed on to the callback.
                val xLocationAvailability = XLocationAvailabilityImpl(la?.isLocationAvailable ?: false)
                xLocationCallback.onLocationAvailability(xLocationAvailability)
            }
        }
    }


    /**
     * Returns the client's task unchanged; its result can be null when the device has no cached
     * location.
     */
    override fun getLastKnownLocation(): Task<Location> = delegate.lastLocation


    /**
     * The looper decides which thread runs locationCallback's methods, not where xLocationCallback
     * runs.
     */
    override fun requestLocationUpdates(xLocationRequest: XLocationRequest, looper: Looper): Task<Void> {
        val fusedLocationRequest = xLocationRequest.toFusedLocationRequest()

        xLog.d("xLocationRequest        = $xLocationRequest")
        xLog.d("fusedLocationRequest    = $fusedLocationRequest")

        // Reusing the same callback object means a second call replaces the earlier request rather
        // than adding another stream.
        return delegate.requestLocationUpdates(fusedLocationRequest, locationCallback, looper)
    }


     override fun removeLocationUpdates(): Task<Void> {
         // Stops every request registered with locationCallback.
         return delegate.removeLocationUpdates(locationCallback)
     }
}


/**
 * interval, smallestDisplacement and priority are always copied. The nullable fields are applied
 * only when set, so a null fastestInterval leaves LocationRequest's own default in place.
 */
fun XLocationRequest.toFusedLocationRequest(): LocationRequest {
    val locRequest = LocationRequest.create()
    locRequest.setInterval(interval)
    locRequest.setSmallestDisplacement(smallestDisplacement)
    locRequest.setPriority(priority)
    fastestInterval?.let { locRequest.setFastestInterval(it) }
    numUpdates?.let { locRequest.setNumUpdates(it) }
    expirationDuration?.let { locRequest.setExpirationDuration(it) }
    maxWaitTime?.let { locRequest.setMaxWaitTime(it) }
    return locRequest
}
