/*
 * Describes a receiver that turns intents into typed elements with convertOrNull and handles them
 * in handleIntent. The default register and unregister calls use the same broadcastReceiver;
 * Android throws IllegalArgumentException when asked to unregister one that is not registered.
 */
package io.vallelin.utils.android.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * A receiver that turns the intents it gets into elements.
 */
interface BroadcastReceiverContract<ELEMENT> {
    val broadcastReceiver: BroadcastReceiver
    val intentFilter: IntentFilter

    fun convertOrNull(intent: Intent?): ELEMENT?

    suspend fun handleIntent(intent: Intent)

    fun registerReceiver(context: Context) {
        context.registerReceiver(broadcastReceiver, intentFilter)
    }

    fun unregisterReceiver(context: Context) {
        context.unregisterReceiver(broadcastReceiver)
    }
}
