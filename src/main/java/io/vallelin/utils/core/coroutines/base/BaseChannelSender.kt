/*
 * Sends the given elements one at a time in order, passing a CancellationException to
 * onCancellationException and dropping any other send failure, so the remaining elements are still
 * tried.
 */
package io.vallelin.utils.core.coroutines.base

import java.util.concurrent.CancellationException

abstract class BaseChannelSender<CHANNEL_ELEMENT: Any>: ChannelSenderContract<CHANNEL_ELEMENT> {

    override suspend fun sendElementSafely(vararg elements: CHANNEL_ELEMENT) {

        elements.forEach {

            try { channel.send(it) }
            catch (t: Throwable) {

                when(t) {
                    is CancellationException -> {
                        onCancellationException(t)
                    }
                }
            }
        }
    }
}
