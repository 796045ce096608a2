/*
 * Turns objects of a given class into strings and back.
 */
package io.vallelin.utils.core.serialization

interface Serializer {
    fun <T> deserialize(string: String, classType: Class<T>): T

    fun <T> serialize(instance: T, classType: Class<T>): String
}
