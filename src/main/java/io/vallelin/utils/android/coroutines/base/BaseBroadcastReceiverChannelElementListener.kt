/*
 * Turns Android broadcasts into channel elements: the receiver passes each intent to handleIntent,
 * which converts it and sends any non-null result. start registers the receiver on appContext and
 * then listens to the channel. finish unregisters from that same appContext and then cancels the
 * channel scope.
 */
package io.vallelin.utils.android.coroutines.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import io.vallelin.utils.android.receiver.BroadcastReceiverContract
import io.vallelin.utils.core.coroutines.base.BaseChannelElementListener
import io.vallelin.utils.core.coroutines.base.ChannelElement
import io.vallelin.utils.core.coroutines.base.StartFinishContract

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class BaseBroadcastReceiverChannelElementListener<ELEMENT : Any>(
    context: Context,
    val broadcastReceiverScope: CoroutineScope = GlobalScope,
    val appContext: Context = context.applicationContext
) : BaseChannelElementListener<ELEMENT>(),
    BroadcastReceiverContract<ChannelElement<ELEMENT>>,
    StartFinishContract {


    // Each received intent is handled in a coroutine on broadcastReceiverScope.
    override val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // onReceive returns without waiting; handleIntent runs later in the launched
            // coroutine.
            broadcastReceiverScope.launch {
                handleIntent(intent)
            }
        }
    }


    override suspend fun finish() {
        // Unregistering first means no new broadcasts arrive after the channel scope is cancelled.
        unregisterReceiver(appContext)
        cancelChannelScope()
    }


    override suspend fun handleIntent(intent: Intent) {
        // Intents that convertOrNull maps to null are dropped without sending anything.
        convertOrNull(intent)
            ?.let { element -> sendElementSafely(element) }
    }

    override suspend fun start() {
        registerReceiver(appContext)
        listenToChannel()
    }
}
