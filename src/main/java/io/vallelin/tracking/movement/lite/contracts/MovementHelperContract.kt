/*
 * Contract for checking whether a movement type is in progress at a time, which defaults to the
 * current clock. isNotInProgress just negates isInProgress.
 */
package io.vallelin.tracking.movement.lite.contracts

import io.vallelin.tracking.core.events.models.types.MovementType

interface MovementHelperContract {

    fun isInProgress(type: MovementType, timeMillis: Long = System.currentTimeMillis()): Boolean

    fun isNotInProgress(movementType: MovementType, timeMillis: Long = System.currentTimeMillis()): Boolean {
        return !isInProgress(movementType, timeMillis)
    }

}
