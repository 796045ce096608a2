/*
 * Follows the same pattern for MovementService: building the entity initializes the shared
 * MovementService with the context and settings, or reinitializes an existing one with new
 * settings, and get() returns that singleton.
 */
package io.vallelin.locs.finder.movement

import android.content.Context
import io.vallelin.locs.R
import io.vallelin.locs.finder.IEntity
import io.vallelin.locs.utils.createMovementServiceSettings
import io.vallelin.tracking.movement.lite.MovementService
import io.vallelin.tracking.movement.lite.MovementServiceSettings

class MovementServiceEntity @Throws(InterruptedException::class) constructor(context: Context) : IEntity {

    init {
        ensureMovementServiceInitialization(context)
    }

    override fun get(): MovementService {
        return MovementService.get()
    }

    companion object {

        @Synchronized
        @Throws(InterruptedException::class)
        fun ensureMovementServiceInitialization(
                context: Context,
                movementServiceSettings: MovementServiceSettings = createMovementServiceSettings(context),
                debug: Boolean = context.resources.getBoolean(R.bool.xm_consent_debug)
        ) {
            if (MovementService.isInitialized()) {
                MovementService.get().reinitialize(movementServiceSettings)
            } else {
                MovementService.initialize(context, movementServiceSettings)
            }
        }
    }
}
