package io.vallelin.tracking.core.events.db.converters

import androidx.room.TypeConverter
import io.vallelin.tracking.core.events.models.types.BatteryEventType

/**
 * Battery event type converter
 */
class BatteryEventTypeConverter {

    companion object {

        /**
         * Battery event to string
         *
         * @param batteryEventType
         * @return String
         */
        @JvmStatic
        @TypeConverter
        fun batteryEventTypeToString(batteryEventType: BatteryEventType): String =
                batteryEventType.name

        /**
         * String to battery event
         *
         * @param string
         * @return BatteryEventType
         */
        @JvmStatic
        @TypeConverter
        fun stringToBatteryEventType(string: String): BatteryEventType =
                try {
                    // valueOf is case-sensitive and throws on names it does not declare. Such rows
                    // read back as UNKNOWN, so the query does not fail when a stored name is no
                    // longer declared.
                    BatteryEventType.valueOf(string)
                } catch (e: IllegalArgumentException) {
                    null
                } ?: BatteryEventType.UNKNOWN
    }
}
