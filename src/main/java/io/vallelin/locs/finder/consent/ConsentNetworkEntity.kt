/*
 * Wraps the shared ConsentNetworkService singleton as an IEntity. Building the entity initializes
 * the service with the given settings, or reinitializes it if it already exists. get() returns
 * that shared instance rather than anything held by the entity, so every ConsentNetworkEntity
 * hands out the same service.
 */
package io.vallelin.locs.finder.consent

import android.content.Context
import io.vallelin.consent.network.ConsentNetworkService
import io.vallelin.consent.network.ConsentNetworkSettings
import io.vallelin.locs.R
import io.vallelin.locs.finder.IEntity
import io.vallelin.locs.utils.createConsentNetworkSettings

class ConsentNetworkEntity(
    context: Context,
    settings: ConsentNetworkSettings
) : IEntity {

    init {
        ensureConsentServiceInitialization(context, settings)
    }

    override fun get(): ConsentNetworkService {
        return ConsentNetworkService.get()
    }

    companion object {

        /**
         * Synchronized on the companion object, so two concurrent calls of this method cannot both
         * see isInitialized() as false and both initialize.
         */
        @Synchronized
        fun ensureConsentServiceInitialization(
            context: Context,
            networkSettings: ConsentNetworkSettings = createConsentNetworkSettings(context),
            debug: Boolean = context.resources.getBoolean(R.bool.xm_consent_debug)
        ) {
            if (ConsentNetworkService.isInitialized()) {
                ConsentNetworkService.get().reinitialize(networkSettings, debug)
            } else {
                ConsentNetworkService.initialize(networkSettings, debug)
            }
        }
    }
}
