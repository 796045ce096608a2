/*
 * Decides whether the current device is excluded, using three comma-separated string settings:
 * plain API levels, manufacturer names, and manufacturer-to-levels entries. disabled() runs these
 * checks in that order and stops at the first match. The provide* methods turn each string into a
 * list, and a null string gives an empty list. API levels are compared with SDK_INT exactly, and a
 * manufacturer matches when Build.MANUFACTURER contains it, ignoring case.
 */
package io.vallelin.locs.common.config

import android.os.Build
import android.os.Build.VERSION.SDK_INT

data class DisabledConfig(
        var disabledManufacturersAndApiLevels: String? = "",
        var disabledApiLevels: String? = "",
        var disabledManufacturers: String? = ""
) {

    companion object {
        const val ITEM_SEPARATOR = ","
        const val MFR_TO_API_LEVEL_SEPARATOR = ":"
        const val API_LEVELS_SEPARATOR = "|"
    }

    data class MfrApiLevels(
            val manufacturer: String,
            val apiLevels: List<Int>
    ) {

        companion object {
            fun createList(disabledManufacturersAndApiLevels: String): List<MfrApiLevels> {
                val list = arrayListOf<MfrApiLevels>()
                disabledManufacturersAndApiLevels.split(ITEM_SEPARATOR).forEach { eachManufacturerApiLevels ->
                    createOrNull(eachManufacturerApiLevels)?.let {
                        list.add(it)
                    }
                }
                return list
            }

            // Parses an entry of the form "manufacturer:level|level|..."
            fun createOrNull(eachManufacturerApiLevels: String): MfrApiLevels? {
                val split = eachManufacturerApiLevels.split(MFR_TO_API_LEVEL_SEPARATOR)
                // An entry without ":" is skipped; the other entries are still used.
                if (split.size < 2) return null
                val mfr = split[0]
                // Only the text after the first ":" is read, and levels that don't parse are
                // dropped: "acme:28|x|29" gives [28, 29], while "acme:x" gives no levels, so the
                // entry is skipped.
                val apiLevels = split[1].split(API_LEVELS_SEPARATOR).mapNotNull { it.toIntOrNull() }
                return if (mfr.isNotEmpty() && apiLevels.isNotEmpty()) {
                    MfrApiLevels(mfr, apiLevels)
                } else null
            }
        }

        /**
         * The manufacturer check is a substring match that ignores case, so "sam:28" matches any
         * manufacturer name containing "sam" on API 28.
         */
        fun disabled(): Boolean = Build.MANUFACTURER.contains(manufacturer, true) && apiLevels.contains(SDK_INT)
    }

    fun currentApiLevelDisabled() = SDK_INT in provideDisabledApiLevels()

    fun currentManufacturerAndApiLevelDisabled() = provideMfrApiLevelsList().find { it.disabled() } != null

    fun currentManufacturerDisabled() = provideDisabledManufacturers().find { Build.MANUFACTURER.contains(it, true) } != null

    /**
     * Any exception from parsing or matching makes the device count as not disabled.
     */
    fun disabled() = try {
        currentApiLevelDisabled() || currentManufacturerDisabled() || currentManufacturerAndApiLevelDisabled()
    } catch (e: Throwable) {
        false
    }

    fun provideDisabledApiLevels(): List<Int> = if (disabledApiLevels == null) emptyList() else {
        // Items are not trimmed, so "28, 29" gives only [28], because " 29" fails to parse.
        disabledApiLevels!!.split(ITEM_SEPARATOR).mapNotNull { it.toIntOrNull() }
    }

    fun provideDisabledManufacturers(): List<String> = if (disabledManufacturers == null) emptyList() else {
        // Blank items must be removed, because every manufacturer name contains the empty string,
        // so an empty item would match all devices.
        disabledManufacturers!!.split(ITEM_SEPARATOR).filter {
            it.trim().isNotEmpty()
        }
    }

    fun provideMfrApiLevelsList(): List<DisabledConfig.MfrApiLevels> = try {
        disabledManufacturersAndApiLevels?.let { MfrApiLevels.createList(it) }
    } catch (t: Throwable) {
        null
    } ?: emptyList()

}
