package io.vallelin.utils.core.time

import java.util.concurrent.TimeUnit

/**
 * Special data class that holds the number of units [duration] and what [timeUnit] to measure the units [duration] from
 *
 * @property duration Long
 * @property timeUnit TimeUnit
 */
data class Duration(
    override val duration: Long,
    override val timeUnit: TimeUnit
) : IDuration
