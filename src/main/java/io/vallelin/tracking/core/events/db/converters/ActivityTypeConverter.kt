package io.vallelin.tracking.core.events.db.converters

import androidx.room.TypeConverter
import io.vallelin.tracking.core.events.models.types.MovementType

/**
 * Type converter for Room to store enums
 */
class ActivityTypeConverter {

    /**
     * Stores MovementType as its activityType int. A null column or an int that no constant
     * carries reads back as null; the first matching constant wins.
     */
    companion object {

        /**
         * [MovementType] to activity type
         *
         * @param movementType
         * @return
         */
        @JvmStatic
        @TypeConverter
        fun activityTypeToInt(movementType: MovementType): Int =
                movementType.activityType

        /**
         * Activity type to [MovementType]
         *
         * @param integer
         * @return MovementType
         */
        @JvmStatic
        @TypeConverter
        fun intToActivityType(integer: Int?): MovementType? =
                MovementType.values().firstOrNull { it.activityType == integer }
    }
}
