package io.vallelin.utils.core.coroutines.base

/**
 * A value sent through a channel.
 */
class Element<T : Any>(val element: T) : ChannelElement<T>()

/**
 * Tells the listener of a channel to stop.
 */
object CancellationElement : ChannelElement<Any>()

interface StartFinishContract : StartContract, FinishContract
