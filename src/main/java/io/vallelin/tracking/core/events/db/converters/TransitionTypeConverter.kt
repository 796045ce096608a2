package io.vallelin.tracking.core.events.db.converters

import androidx.room.TypeConverter
import io.vallelin.tracking.core.events.models.types.TransitionType

/**
 * Transition type converter
 */
class TransitionTypeConverter {

    /**
     * Stores TransitionType as its transitionType int. A null column or an unmatched int reads
     * back as null; the first matching constant wins.
     */
    companion object {

        /**
         * Int to transition type
         *
         * @param integer
         * @return TransitionType
         */
        @JvmStatic
        @TypeConverter
        fun intToTransitionType(integer: Int?): TransitionType? =
                TransitionType.values().firstOrNull { it.transitionType == integer }

        /**
         * Transition type to int
         *
         * @param transitionType
         * @return Int
         */
        @JvmStatic
        @TypeConverter
        fun transitionTypeToInt(transitionType: TransitionType): Int =
                transitionType.transitionType
    }
}
