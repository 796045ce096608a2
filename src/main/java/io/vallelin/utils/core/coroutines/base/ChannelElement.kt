/*
 * Sealed root type for the messages the listener's channel carries.
 */
package io.vallelin.utils.core.coroutines.base

sealed class ChannelElement<T: Any>: Any()
