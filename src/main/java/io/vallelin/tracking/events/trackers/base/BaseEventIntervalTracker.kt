package io.vallelin.tracking.events.trackers.base

import io.vallelin.tracking.core.contracts.EventTrackerContract
import io.vallelin.tracking.persistence.db.TrackingDatabase
import io.vallelin.utils.core.coroutines.base.CancellationElement
import io.vallelin.utils.logging.xLog
import kotlinx.coroutines.*
import kotlinx.coroutines.channels.Channel

/**
 * Periodically provides an entity and saves it until tracking is stopped.
 *
 * @param delayIntervalMillis The tracking interval.
 * @param trackingDatabase A [TrackingDatabase].
 */
abstract class BaseEventIntervalTracker<ENTIY>(
    override val delayIntervalMillis: Long,
    override val trackingDatabase: TrackingDatabase,
    internal val channel: Channel<CancellationElement> = Channel(Channel.BUFFERED)
) : EventIntervalTrackingContract<ENTIY>, EventTrackerContract<ENTIY> {

    /**
     * Responsible for starting the tracking of the specific [ENTIY] based on the specified
     * [delayIntervalMillis].
     *
     * @param onResult A function receiving the [Result] of each insertion or a failure.
     */
    override suspend fun startTracking(onResult: (Result<Unit>) -> Unit) {
        // Suspends until both children finish, so startTracking returns only after a
        // CancellationElement stops the loop.
        coroutineScope {

            val job = launch {
                while (isActive) {
                    val entity = provideEntityOrNull()
                    if (entity != null) {
                        // A failed save goes to onResult and the loop continues.
                        onResult(runCatching { saveEvent(entity) })
                    }

                    // The first save happens without waiting; a null entity still waits a full
                    // interval.
                    delay(delayIntervalMillis)
                }
            }

            // Waits for a CancellationElement, then stops the tracking loop.
            launch {
                channel.iterator().run {
                    // One element is consumed per start; one sent while nothing is tracking stays
                    // buffered and ends the next start at once.
                    if (hasNext()) {
                        next()
                        job.cancel()
                        cancel()
                    }
                }
            }

        }
    }

    /**
     * Stops a [startTracking].
     *
     * @param onResult Receives the result of sending the [CancellationElement].
     */
    override suspend fun stopTracking(onResult: (Result<Unit>) -> Unit) {
        // Fails if the channel is closed.
        val result = runCatching {
            channel.send(CancellationElement)
        }

        if (result.isSuccess) xLog.d("${provideSourceOfEvent()} Successfully sent CancellationElement")
        if (result.exceptionOrNull() != null) xLog.d("${provideSourceOfEvent()} Failed to send CancellationElement")

        onResult(result)
    }
}
