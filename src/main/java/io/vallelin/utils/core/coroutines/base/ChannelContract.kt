/*
 * Pairs a channel-consuming loop with a call that stops it.
 */
package io.vallelin.utils.core.coroutines.base

interface ChannelContract {
    suspend fun listenToChannel()
    suspend fun cancelChannelScope()
}
