package io.vallelin.tracking.core.contracts

import io.vallelin.tracking.core.events.models.types.TrackerType

/**
 * Tracker contract
 */
interface TrackerContract: BaseTrackerContract {

    /**
     * Start and stop report their outcome through a Result callback that defaults to a no-op, so
     * leaving it out ignores failures.
     */
    val dbEntityListener: DbEntityListener?
    val trackerType: TrackerType

    /**
     * Start tracking
     *
     * @param action Result<Unit>
     */
    suspend fun startTracking(action: (Result<Unit>) -> Unit = {})

    /**
     * Stop tracking
     *
     * @param action Result<Unit>
     */
    suspend fun stopTracking(action: (Result<Unit>) -> Unit = {})
}
