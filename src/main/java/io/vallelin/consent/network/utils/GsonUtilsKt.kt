/*
 * Supplies Gson setup helpers: an empty type-adapter map, a creator yielding one fixed object, and
 * a builder extension registering each map entry.
 */
package io.vallelin.consent.network.utils

import com.google.gson.GsonBuilder
import com.google.gson.InstanceCreator
import java.lang.reflect.Type

internal fun provideConsentInterfacesAdapterMap(): Map<Type, Any> = mapOf()

internal fun <INTERFACE> provideInstanceCreator(instance: INTERFACE): InstanceCreator<INTERFACE> {
    return object : InstanceCreator<INTERFACE> {
        /**
         * Ignores the type; every call returns the same instance.
         */
        override fun createInstance(type: Type?): INTERFACE = instance
    }
}

internal fun GsonBuilder.registerTypeAdapterMap(map: Map<Type, Any>): GsonBuilder {
    for ((type, adapter) in map) {
        registerTypeAdapter(type, adapter)
    }
    return this
}
