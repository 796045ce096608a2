/*
 * Builds a LocationPersistenceListener from a lambda, so a caller passes a block instead of
 * writing an anonymous object.
 */
package io.vallelin.tracking.movement.lite.contracts

import android.location.Location

import io.vallelin.tracking.core.events.models.types.MovementType

/**
 * Creates a [LocationPersistenceListener] that forwards received locations to the given action.
 */
public inline fun LocationPersistenceListener(
    crossinline onLocationsReceivedAction: (
        movementType: MovementType,
        locations: List<Location?>
    ) -> Unit
): LocationPersistenceListener {

    // Because the function is inline and the parameter is crossinline, the lambda body is inlined
    // into this object's method and cannot use a non-local return.
    return object : LocationPersistenceListener {
        override fun onLocationsReceived(
            movementType: MovementType,
            locations: List<Location?>
        ) {
            onLocationsReceivedAction(movementType, locations)
        }
    }
}
