/*
 * Adapts the fused client to XPendingIntentLocationProvider, where updates are delivered to a
 * PendingIntent instead of a callback. Requests are converted with the shared
 * toFusedLocationRequest. Removal must pass a PendingIntent matching the one used when requesting.
 */
package io.vallelin.location.gms.flp

import android.app.PendingIntent
import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task
import io.vallelin.location.base.XLocationRequest
import io.vallelin.location.base.XPendingIntentLocationProvider

class FusedPendingIntentLocationProvider(
    val context: Context,
    val fusedLocationProvider: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)) : XPendingIntentLocationProvider<Void> {


    override suspend fun removeLocationUpdates(pendingIntent: PendingIntent): Task<Void> =
        fusedLocationProvider.removeLocationUpdates(pendingIntent)


    override suspend fun requestLocationUpdates(
        xLocationRequest: XLocationRequest,
        pendingIntent: PendingIntent): Task<Void> {
        val fusedLocationRequest = xLocationRequest.toFusedLocationRequest()

        // The returned task only reports whether registration succeeded; locations arrive later
        // through the PendingIntent.
        return fusedLocationProvider.requestLocationUpdates(fusedLocationRequest, pendingIntent)
    }

}
