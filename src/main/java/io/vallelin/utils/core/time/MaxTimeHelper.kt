package io.vallelin.utils.core.time

import java.util.concurrent.TimeUnit

/**
 * Simple helper class for measuring time since [startTime] from [currentTime] to  attempt to fire an action
 * [isOverMaxTime]
 *
 * Upon initializing and capturing a 'start time' (note: this can be manually set), it simply calculates the duration of
 * time in milliseconds since the start (invoking).
 *
 * It can then be requested an 'is over the max time'-kind of calculation. Either returning true or false.
 * A [startTime] of 0 always counts as over the max time. For example:
 *
 * if ( maxTimeHelper.isOverMaxTime() ) {
 *     // Do something, for example request location
 * }
 *
 * @property startTime Long
 * @property maxFrequencyMillis Long
 * @constructor
 */
class MaxTimeHelper(
    val startTime: Long = System.currentTimeMillis(),
    val maxFrequency: Long,
    val timeUnitType: TimeUnit
) {

    //---------------------------------------------
    //
    //region Public methods
    //
    //---------------------------------------------
    val maxFrequencyMillis: Long = timeUnitType.toMillis(maxFrequency)
    /**
     * Negative when currentTime is before startTime, which isOverMaxTime treats as not over unless
     * startTime is 0.
     */
    fun duration(currentTime: Long = System.currentTimeMillis()): Long =  currentTime - startTime
    fun isNotOverMaxTime(currentTime: Long = System.currentTimeMillis()): Boolean = !isOverMaxTime(currentTime)
    /**
     * A zero startTime is always over. The check is strict: with 5 seconds, 5000 ms is not over,
     * but 5001 is.
     */
    fun isOverMaxTime(currentTime: Long = System.currentTimeMillis()) = (startTime == 0L || duration(currentTime) > maxFrequencyMillis)

}
