/*
 * Converts string lists to and from one string joined by a long multi-character separator.
 */
package io.vallelin.tracking.core.events.db.converters

class StringListTypeConverter {

    companion object : TypeConverterContract<String> {

        override val separator = "$|$|$|$|$|$"

        /**
         * Pieces are kept as is; a null element is written as "null" and reads back as that text.
         */
        override fun stringToTypeOrNull(string: String) = string

        @JvmStatic
        override fun stringToTypeList(string: String?): List<String> = super.stringToTypeList(string)

        @JvmStatic
        override fun typeListToString(typeElements: List<String?>): String = super.typeListToString(typeElements)
    }
}
