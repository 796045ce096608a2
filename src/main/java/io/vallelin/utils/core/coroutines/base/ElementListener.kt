/*
 * Called once per received value; the consuming loop waits until it returns.
 */
package io.vallelin.utils.core.coroutines.base

interface ElementListener<ELEMENT: Any> {
    suspend fun onElementReceived(element: ELEMENT)
}
