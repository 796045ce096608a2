/*
 * Bridges activity recognition updates from the Play services client into a coroutine channel.
 * Starting registers a broadcast receiver for the configured action and then runs the request
 * task. That task asks the client to deliver results through a broadcast pending intent, and the
 * receiver pushes each result into the channel. Stopping unregisters the receiver before running
 * the removal task.
 */
package io.vallelin.location

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter

import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.tasks.Task

import io.vallelin.utils.core.time.Duration

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.channels.Channel

/**
 * Channel of [ActivityRecognitionResult]s delivered by a broadcast [PendingIntent].
 */
@SuppressLint("RestrictedApi")
abstract class BaseActivityRecognitionChannel(
    override val parentContext: CoroutineContext,
    taskTimeout: Duration,
    override val detectionInterval: Duration,
    override val activityRecognitionClient: ActivityRecognitionClient,
    val receiverConfig: BroadcastReceiverConfig,
    override val channel: Channel<ActivityRecognitionResult> = Channel(Channel.BUFFERED)
) : BaseTaskChannel<Void, ActivityRecognitionResult>(taskTimeout),
    ActivityRecognitionChannelContract,
    BroadcastReceiverHolderContract {

    // Broadcast
    val actionString: String
        get() = receiverConfig.action
    /**
     * The filter and the pending intent's intent use the same action, which is how the client's
     * broadcasts reach this receiver.
     */
    override val receiverIntentFilter = IntentFilter(actionString)

    /**
     * Created once on first use, so the request and removal calls pass the same pending intent.
     */
    override val pendingIntent by lazy {
        PendingIntent.getBroadcast(
            activityRecognitionClient.applicationContext,
            receiverConfig.requestCode,
            Intent(actionString),
            receiverConfig.flags
        )
    }

    /**
     * Created once on first use, so registering and unregistering act on the same receiver
     * instance.
     */
    override val receiver: BroadcastReceiver by lazy {
        ActivityRecognitionBroadcastReceiver(this)
    }


    override suspend fun provideRemovalTask(): Task<Void> {
        return activityRecognitionClient.removeActivityUpdates(pendingIntent)
    }

    override suspend fun provideRequestTask(): Task<Void> {
        // The interval is converted to milliseconds, so a duration of 10 in seconds becomes 10000.
        return activityRecognitionClient.requestActivityUpdates(
            detectionInterval.timeUnit.toMillis(
                detectionInterval.duration
            ), pendingIntent
        )
    }

    override suspend fun startActivityRecognitionUpdates(
        block: suspend () -> Unit,
        error: suspend (t: Throwable) -> Unit
    ) {
        // The receiver is registered before updates are requested, so broadcasts that arrive as
        // soon as the request succeeds still have a receiver.
        registerReceiver(activityRecognitionClient.applicationContext)
        startTask(block, error)
    }

    override suspend fun stopActivityRecognitionUpdates(
        block: suspend () -> Unit,
        error: suspend (t: Throwable) -> Unit
    ) {
        // The receiver is unregistered before the removal task runs, so broadcasts delivered while
        // removal is pending are not received.
        unregisterReceiver(activityRecognitionClient.applicationContext)
        finishTask(block, error)
    }
}
