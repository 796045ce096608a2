/*
 * Sets up ContextProvider and the shared NetworkService when constructed, using settings from
 * provideNetworkSettings and the xm_network_debug flag unless the caller passes others. get()
 * returns the singleton.
 */
package io.vallelin.locs.finder.network

import android.content.Context
import io.vallelin.locs.R
import io.vallelin.locs.contextprovider.ContextProvider
import io.vallelin.locs.finder.IEntity
import io.vallelin.locs.utils.provideNetworkSettings
import io.vallelin.networkmodule.network.NetworkService
import io.vallelin.networkmodule.network.NetworkSettings

class NetworkEntity(
    context: Context
) : IEntity {

    init {
        ContextProvider.initIfNeeded(context)
        ensureNetworkServiceInitialization(context)
    }

    override fun get(): NetworkService {
        return NetworkService.get()
    }

    companion object {

        /**
         * Default arguments are evaluated only when the caller omits them, so
         * provideNetworkSettings and the resource read run only in that case.
         */
        @Synchronized
        fun ensureNetworkServiceInitialization(
            context: Context,
            networkSettings: NetworkSettings = provideNetworkSettings(context),
            debug: Boolean = context.resources.getBoolean(R.bool.xm_network_debug)
        ) {
            if (NetworkService.isInitialized()) {
                NetworkService.get().reinitialize(networkSettings, debug)
            } else {
                NetworkService.initializeIfNeeded(networkSettings, debug)
            }
        }
    }
}
