package io.vallelin.tracking.movement.lite.contracts

import android.location.Location
import io.vallelin.tracking.core.events.models.types.MovementType

/**
 * Told about the locations received while the device moved in a given way.
 */
interface LocationPersistenceListener {
    fun onLocationsReceived(movementType: MovementType, locations: List<Location?>)
}
