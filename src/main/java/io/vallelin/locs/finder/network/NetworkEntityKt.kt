/*
 * Returns the existing NetworkService instance if there is one, and otherwise creates it through
 * getOrInitialize.
 */
@file:JvmName("NetworkEntityKt")

package io.vallelin.locs.finder.network

import android.content.Context
import io.vallelin.locs.R
import io.vallelin.locs.utils.provideNetworkSettings
import io.vallelin.networkmodule.network.NetworkService

internal fun NetworkService.Companion.getExistingOrInitialize(context: Context): NetworkService {
    // Because of the Elvis operator, the settings and debug flag are built only when INSTANCE is
    // null.
    return INSTANCE ?: getOrInitialize(
        provideNetworkSettings(context),
        context.resources.getBoolean(R.bool.xm_network_debug)
    )
}
