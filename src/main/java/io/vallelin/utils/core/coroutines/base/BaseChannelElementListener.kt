/*
 * Drains the inherited channel, handing each wrapped value to onElementReceived, and
 * listenToChannel suspends until a CancellationElement cancels the consuming coroutine;
 * cancelChannelScope sends that marker through the same channel.
 */
package io.vallelin.utils.core.coroutines.base

import io.vallelin.utils.core.logging.javaLog
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

abstract class BaseChannelElementListener<ELEMENT: Any>: BaseChannelSender<ChannelElement<*>>(), ElementListener<ELEMENT>, ChannelContract {

    override suspend fun cancelChannelScope() {
        // Because the marker queues behind elements already sent, those are handled first; a
        // failed send is only logged.
        try { sendElementSafely(CancellationElement) }
        catch (t: Throwable) { javaLog.d(t) }
    }

    override suspend fun listenToChannel() {

        coroutineScope {
            launch {

                for (element in channel) {

                    when (element) {

                        is Element<*> -> {
                            // Listener exceptions are logged, so one failing element does not end
                            // the loop.
                            @Suppress("UNCHECKED_CAST")
                            try { (element.element as? ELEMENT)?.let { onElementReceived(it) } }
                            catch (t: Throwable) { javaLog.d(t) }
                        }
                        is CancellationElement -> cancel() // cancel the consumer scope
                    }
                }
            }
        }
    }

}
