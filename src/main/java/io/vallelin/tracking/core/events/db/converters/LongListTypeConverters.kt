/*
 * Converts lists of nullable longs to and from one comma-joined string through
 * TypeConverterContract's defaults.
 */
package io.vallelin.tracking.core.events.db.converters

class LongListTypeConverters {

    companion object : TypeConverterContract<Long?> {

        override val separator = ","

        @JvmStatic
        override fun stringToTypeOrNull(string: String) = string.toLongOrNull()

        @JvmStatic
        override fun stringToTypeList(string: String?): List<Long?> = super.stringToTypeList(string)

        @JvmStatic
        override fun typeListToString(typeElements: List<Long?>): String = super.typeListToString(typeElements)

    }
}
