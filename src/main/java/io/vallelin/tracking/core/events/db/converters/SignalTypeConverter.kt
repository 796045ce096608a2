package io.vallelin.tracking.core.events.db.converters

import androidx.room.TypeConverter
import io.vallelin.tracking.core.events.models.types.SignalType

/**
 * Signal type converter
 */
class SignalTypeConverter {

    companion object {

        /**
         * Signal type to string
         *
         * @param signalType
         * @return String
         */
        @JvmStatic
        @TypeConverter
        fun signalTypeToString(signalType: SignalType): String =
                signalType.name

        /**
         * String to signal type
         *
         * @param string
         * @return SignalType
         */
        @JvmStatic
        @TypeConverter
        fun stringToSignalType(string: String?): SignalType? =
                try {
                    // Unlike the other enum converters, there is no fallback constant: a null
                    // column and a name that is not recognised both read back as null.
                    string?.let { SignalType.valueOf(it) }
                } catch (e: IllegalArgumentException) {
                    null
                }
    }

}
