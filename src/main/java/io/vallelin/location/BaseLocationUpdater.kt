/*
 * Wraps a location provider as a task-driven element source. Starting runs the request task, which
 * asks the provider for updates with the stored request. Stopping runs the removal task. The
 * callback gets batched results and sends every location as a separate element, while availability
 * changes are only logged.
 */
package io.vallelin.location

import android.location.Location
import android.os.Looper

import com.google.android.gms.tasks.Task

import io.vallelin.location.base.XLocationAvailability
import io.vallelin.location.base.XLocationCallback
import io.vallelin.location.base.XLocationRequest
import io.vallelin.location.base.XLocationResult
import io.vallelin.location.gms.task.BaseTaskElementListener
import io.vallelin.utils.core.coroutines.base.Element
import io.vallelin.utils.core.time.Duration
import io.vallelin.utils.logging.xLog

import java.util.concurrent.TimeUnit

/**
 * Requests location updates from the location provider and sends every received location as an element.
 */
abstract class BaseLocationUpdater(
    override val locationRequest: XLocationRequest,
    timeout: Duration = Duration(20L, TimeUnit.SECONDS)
) : BaseTaskElementListener<Void, Location>(timeout),
    LocationUpdaterContract {

    override suspend fun startLocationUpdates() = startTask()
    override suspend fun stopLocationUpdates() = finishTask()

    override suspend fun provideRemovalTask(): Task<Void> {
        return xLocationProvider.removeLocationUpdates()
    }

    override suspend fun provideRequestTask(): Task<Void> {
        // The main looper is passed with the request as the looper for these updates.
        return xLocationProvider.requestLocationUpdates(
            locationRequest,
            Looper.getMainLooper()
        )
    }

    /**
     * Final, so subclasses cannot replace the callback that turns results into elements.
     */
    final override val xLocationCallback: XLocationCallback = object : XLocationCallback {
        override suspend fun onLocationAvailability(locationAvailability: XLocationAvailability) {
            xLog.d("locationAvailability = $locationAvailability")
        }

        override suspend fun onLocationResult(locationResult: XLocationResult) {

            // One result can hold several locations, and each is wrapped and sent on its own, in
            // list order.
            val locations = locationResult.allLocations()
            xLog.i("will send locations $locations")

            locations.forEach { location ->
                xLog.i("will sendElement $location")
                sendElementSafely(Element(location))
            }
        }
    }
}
