/*
 * Forwards activity recognition results from broadcast intents into a channel. Each matching
 * intent launches a coroutine on the channel's parent context, which extracts the result and sends
 * it. Null inputs, a cleared channel reference or an intent without a result are ignored.
 */
package io.vallelin.location

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.google.android.gms.location.ActivityRecognitionResult

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ActivityRecognitionBroadcastReceiver(channel: BaseActivityRecognitionChannel) : BroadcastReceiver()  {
    /**
     * Held weakly, so this registered receiver does not keep the channel reachable.
     */
    private val channelRef = WeakReference(channel)

    override fun onReceive(context: Context?, intent: Intent?) {

        if (context != null && intent != null) {
            val channel = channelRef.get()

            if (channel != null && ActivityRecognitionResult.hasResult(intent)) {

                CoroutineScope(channel.parentContext).launch {
                    val result = ActivityRecognitionResult.extractResult(intent)

                    result?.run {
                        channel.sendElementSafely(this)
                    }
                }
            }
        }
    }
}
