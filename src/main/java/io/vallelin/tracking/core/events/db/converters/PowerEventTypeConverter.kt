package io.vallelin.tracking.core.events.db.converters

import androidx.room.TypeConverter
import io.vallelin.tracking.core.events.models.types.PowerEventType

/**
 * A class for converting String to PowerEventType and vice versa
 */
class PowerEventTypeConverter {

    companion object {

        /**
         * Powerevent to string
         *
         * @param powerEventType
         * @return String
         */
        @JvmStatic
        @TypeConverter
        fun powerEventToString(powerEventType: PowerEventType): String =
                powerEventType.name

        /**
         * String to power event
         *
         * @param string
         * @return PowerEventType
         */
        @JvmStatic
        @TypeConverter
        fun stringToPowerEvent(string: String): PowerEventType =
                try {
                    // valueOf is case-sensitive and throws on names it does not declare. Such rows
                    // read back as UNKNOWN, so the query does not fail when a stored name is no
                    // longer declared.
                    PowerEventType.valueOf(string)
                } catch (e: IllegalArgumentException) {
                    null
                } ?: PowerEventType.UNKNOWN
    }

}
