/*
 * Adapts a Gson instance to the Serializer contract for JSON strings.
 */
package io.vallelin.consent.network.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.vallelin.utils.core.serialization.Serializer

internal class GsonSerializer(val gson: Gson) : Serializer {
    override fun <T> deserialize(string: String, classType: Class<T>): T =
        gson.fromJson(string, classType)

    /**
     * The explicit type makes Gson serialize by the declared class, not the runtime class.
     */
    override fun <T> serialize(instance: T, classType: Class<T>): String =
        gson.toJson(instance, TypeToken.get(classType).type)
}
