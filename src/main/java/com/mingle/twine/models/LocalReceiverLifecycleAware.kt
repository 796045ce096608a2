/*
 * Ties a local broadcast receiver to a lifecycle. The receiver is registered with
 * LocalBroadcastManager when the lifecycle resumes and unregistered when it pauses, so it only
 * hears broadcasts while resumed.
 */
package com.mingle.twine.models

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.mingle.twine.TwineApplication

class LocalReceiverLifecycleAware(
    private val context: Context,
    private val receiverWrapper: ReceiverWrapper
) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun registerReceivers() {
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(receiverWrapper.receiver, receiverWrapper.filter)

        // Runs after registering, so any broadcasts the flush sends can reach the receiver that
        // was just added.
        TwineApplication.getInstance().syncManager?.flushPendingBroadcasts()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun unregisterReceivers() {
        // Unregisters by receiver instance, so the same wrapper must be passed in at construction
        // for the pair to match.
        LocalBroadcastManager.getInstance(context)
            .unregisterReceiver(receiverWrapper.receiver)
    }

    /**
     * Bundles the receiver with the filter it is registered under. As a data class, it compares by
     * these two values.
     */
    data class ReceiverWrapper(val receiver: BroadcastReceiver, val filter: IntentFilter)
}
