package io.vallelin.tracking.events.trackers.base

import android.content.Context
import io.vallelin.tracking.core.contracts.EventTrackerContract
import io.vallelin.utils.android.coroutines.base.BaseBroadcastReceiverChannelElementListener
import io.vallelin.utils.logging.xLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import java.util.concurrent.CancellationException

abstract class BaseEventsBroadcastReceiverChannelElementListener<ELEMENT : Any>(
    context: Context,
    broadcastReceiverScope: CoroutineScope = GlobalScope
) : BaseBroadcastReceiverChannelElementListener<ELEMENT>(context.applicationContext, broadcastReceiverScope), EventTrackerContract<ELEMENT> {

    /**
     * By default the element passes through unchanged, so saveEvent receives exactly what was
     * broadcast.
     */
    override suspend fun interceptEvent(element: ELEMENT): ELEMENT = element

    /**
     * Intercepts the received element and saves the resulting event.
     *
     * @param element [Any] generic object.
     * **/
    override suspend fun onElementReceived(element: ELEMENT) {
        // Runs in the caller's coroutine with no child job, so if interceptEvent throws, saveEvent
        // is skipped.
        val result = interceptEvent(element)
        saveEvent(result)
    }

    /**
     * Logs the cancellation together with the source of the event.
     *
     * @param e [CancellationException].
     * **/
    override suspend fun onCancellationException(e: CancellationException) {
        xLog.d("${provideSourceOfEvent()}: $e")
    }

    /**
     * Starts receiving broadcasts and reports the outcome to [callback].
     *
     * @param callback invoked with the [Result] of starting.
     * **/
    override suspend fun startTracking(callback: (Result<Unit>) -> Unit) {
        // Failures of start() are caught and never propagate. The callback always runs exactly
        // once, with either success or the caught exception.
        runCatching { start() }.onSuccess {
            xLog.d("Successfully started tracking ${provideSourceOfEvent()}")
        }.onFailure {
            xLog.d("Failed to start tracking ${provideSourceOfEvent()} (might be expected if called consecutively) : $it")
        }.also { result ->
            callback(result)
        }
    }

    /**
     * Stops receiving broadcasts and reports the outcome to [callback].
     *
     * @param callback invoked with the [Result] of stopping.
     * **/
    override suspend fun stopTracking(callback: (Result<Unit>) -> Unit) {
        // As in startTracking, finish() failures are only logged and passed to the callback, so
        // stopping twice or before starting does not throw.
        runCatching { finish() }.onSuccess {
            xLog.d("Successfully stopped tracking ${provideSourceOfEvent()}")
        }.onFailure {
            xLog.d("Failed to stop tracking ${provideSourceOfEvent()}(might be expected if called consecutively or before startTracking) : $it")
        }.also { result ->
            callback(result)
        }
    }
}
