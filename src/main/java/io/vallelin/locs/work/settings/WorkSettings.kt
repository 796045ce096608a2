package io.vallelin.locs.work.settings

/**
 * How the SDK's background work is scheduled and how long its data is kept.
 */
data class WorkSettings(
    val constraintWorkIntervalMillis: Long,
    val unmeteredWorkIntervalMillis: Long,
    val minInitIntervalMillis: Long,
    val dbMaxAgeMillis: Long,
    val dbCleanChunkSize: Int,
    val apiCallsMaxDaysBack: Int
)
