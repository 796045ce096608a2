/*
 * Looks up an enum constant by name or ordinal, yielding null instead of throwing on bad input.
 */
package io.vallelin.utils.core

@Suppress("NOTHING_TO_INLINE")
object Utils {

    @JvmStatic
    inline fun <reified E: Enum<E>> asEnumValueOf(str: String?): E? {
        return try { str?.let { enumValueOf<E>(it) } }
        catch (ex: IllegalArgumentException) { null }
    }

    @JvmStatic
    inline fun <reified E: Enum<E>> asEnumValueOf(integer: Int?): E? {
        // An index past either end, e.g. -1, gives null.
        return try { integer?.let { enumValues<E>().getOrNull(it) } }
        catch (ex: IllegalArgumentException) { null }
    }

}
