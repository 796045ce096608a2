package io.vallelin.location

import android.app.PendingIntent

import com.google.android.gms.location.ActivityRecognitionClient

import io.vallelin.utils.core.time.Duration

import kotlin.coroutines.CoroutineContext

interface ActivityRecognitionChannelContract {

    val parentContext: CoroutineContext
    val activityRecognitionClient: ActivityRecognitionClient
    val detectionInterval: Duration
    /**
     * Passed to both request and removal, because removal only stops updates requested with the
     * same intent.
     */
    val pendingIntent: PendingIntent

    @Suppress("GrazieInspection")
    /**
     * Start activity recognition updates through [ActivityRecognitionClient].requestActivityUpdates
     *
     * @param block code to apply in case of success
     * @param error callback in case of error
     * */
    suspend fun startActivityRecognitionUpdates(
        block: suspend () -> Unit,
        error: suspend (t: Throwable) -> Unit)

    /**
     * Stop activity recognition updates through [ActivityRecognitionClient].removeActivityUpdates
     *
     * @param block code to apply in case of success
     * @param error callback in case of error
     * */
    suspend fun stopActivityRecognitionUpdates(
        block: suspend () -> Unit,
        error: suspend (t: Throwable) -> Unit)
}
