package io.vallelin.tracking.core.events.db.converters

interface TypeConverterContract<TYPE> {

    val separator: String

    /**
     * Converts to type and returns null if not possible
     *
     * @param string
     * @return TYPE
     */
    fun stringToTypeOrNull(string: String): TYPE

    /**
     * Converts string to type list
     *
     * @param string
     * @return List<TYPE>
     */
    fun stringToTypeList(string: String?): List<TYPE> =
            when {
                // An empty string splits into one empty piece, not an empty list. It therefore
                // reads back as a single entry: null for Long, "" for String.
                string != null -> string.split(separator).map { stringToTypeOrNull(it) }
                else -> emptyList()
            }

    /**
     * Type list to string
     *
     * @param typeElements
     * @return String
     */
    fun typeListToString(typeElements: List<TYPE?>): String =
            typeElements.joinToString(separator = separator)

}
