@file:JvmName("MaxTimeHelperKt")

package io.vallelin.utils.core.time

import java.util.concurrent.TimeUnit

/**
 * Subtracts [startTime] from [currentTime] (the current time in milliseconds by default).
 *
 * If the value is greater than [maxFrequency] converted from [timeUnitType] to milliseconds, then return true,
 * else return false
 *
 * @param startTime Long
 * @param maxFrequency Long
 * @param timeUnitType TimeUnit
 * @param currentTime Long
 * @return Boolean
 */
inline fun isOverMaxTime(
    startTime: Long,
    maxFrequency: Long,
    timeUnitType: TimeUnit,
    currentTime: Long = System.currentTimeMillis()
): Boolean {
    // Unlike MaxTimeHelper, a zero startTime gets no special case here. The comparison is strict,
    // so a gap equal to the limit is not over. A negative gap, where currentTime is before
    // startTime, is never over.
    return (currentTime - startTime) > timeUnitType.toMillis(maxFrequency)
}

/**
 * Subtracts [startTime] from [currentTime] (the current time in milliseconds by default).
 *
 * Note: It is assumed that the [maxFrequency] is given in milliseconds.
 *
 * If the value is greater than [maxFrequency], then return true, else return false
 *
 * @param startTime Long
 * @param maxFrequency Long
 * @param currentTime Long
 * @return Boolean
 */
inline fun isOverMaxTime(
    startTime: Long,
    maxFrequency: Long,
    currentTime: Long = System.currentTimeMillis()
): Boolean = ((currentTime - startTime) > maxFrequency)
