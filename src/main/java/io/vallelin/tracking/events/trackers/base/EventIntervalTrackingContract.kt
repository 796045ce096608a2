/*
 * Requires implementers to supply a nullable entity and a delay interval in milliseconds.
 */
package io.vallelin.tracking.events.trackers.base

interface EventIntervalTrackingContract<ENTITY> {
    suspend fun provideEntityOrNull(): ENTITY?

    val delayIntervalMillis: Long
}
