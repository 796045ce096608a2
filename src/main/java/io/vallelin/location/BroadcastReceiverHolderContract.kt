/*
 * Gives any holder of a receiver and its filter default methods that register and unregister that
 * same receiver with a Context.
 */
package io.vallelin.location

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter

interface BroadcastReceiverHolderContract {

    val receiver: BroadcastReceiver
    val receiverIntentFilter: IntentFilter

    fun registerReceiver(context: Context) {

        context.registerReceiver(receiver, receiverIntentFilter)

    }


    /**
     * Call only after registerReceiver on the same Context, since Android throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    fun unregisterReceiver(context: Context) {

        context.unregisterReceiver(receiver)

    }

}
