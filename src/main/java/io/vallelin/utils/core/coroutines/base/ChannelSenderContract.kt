/*
 * Sender side: exposes the channel that elements travel through and a hook for cancellation seen
 * while sending.
 */
package io.vallelin.utils.core.coroutines.base

import java.util.concurrent.CancellationException

import kotlinx.coroutines.channels.Channel

interface ChannelSenderContract<ELEMENT: Any> {

    val channel: Channel<ELEMENT>

    suspend fun sendElementSafely(vararg elements: ELEMENT)

    suspend fun onCancellationException(exception: CancellationException)
}
