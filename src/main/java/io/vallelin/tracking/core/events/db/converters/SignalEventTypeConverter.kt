package io.vallelin.tracking.core.events.db.converters

import androidx.room.TypeConverter
import io.vallelin.tracking.core.events.models.types.SignalEventType

/**
 * Signal event type converter
 */
class SignalEventTypeConverter {

    companion object {

        /**
         * Signal event to string
         *
         * @param signalEventType
         * @return String
         */
        @JvmStatic
        @TypeConverter
        fun signalEventToString(signalEventType: SignalEventType): String =
                signalEventType.name

        /**
         * String to signal event type
         *
         * @param string
         * @return SignalEventType
         */
        @JvmStatic
        @TypeConverter
        fun stringToSignalEvent(string: String): SignalEventType =
                try {
                    // valueOf is case-sensitive and throws on names it does not declare. Such rows
                    // read back as UNKNOWN, so the query does not fail when a stored name is no
                    // longer declared.
                    SignalEventType.valueOf(string)
                } catch (e: IllegalArgumentException) {
                    null
                } ?: SignalEventType.UNKNOWN
    }
}
