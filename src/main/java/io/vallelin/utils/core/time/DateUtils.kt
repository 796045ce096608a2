package io.vallelin.utils.core.time

import java.text.SimpleDateFormat
import java.util.Locale

object DateUtils {

    const val DAY_MONTH_YEAR_FORMAT: String = "dd/MM/yyyy"
    const val YEAR_MONTH_DAY_FORMAT: String = "yyyy-MM-dd"

    /**
     * Formats to the format of: dd/MM/yyyy
     */
    @JvmStatic
    fun formatDayMonthYear(time: Long): String {
        // A new SimpleDateFormat per call means no instance is shared between threads. The default
        // locale and time zone apply.
        return SimpleDateFormat(DAY_MONTH_YEAR_FORMAT, Locale.getDefault()).format(time)
    }

    /**
     * Formats to the iso8601Date format of: yyyy-MM-dd
     */
    @JvmStatic
    fun formatYearMonthDay(time: Long): String {
        return SimpleDateFormat(YEAR_MONTH_DAY_FORMAT, Locale.getDefault()).format(time)
    }

}
