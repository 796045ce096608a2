package io.vallelin.consent.network.dispatcher

import io.vallelin.consent.network.models.data.request.ConsentUpdate

/**
 * A consent choice waiting to be sent.
 */
data class ConsentRequest(val consentUpdate: ConsentUpdate)

interface ConsentQueueContract {
    fun addToQueue(consentRequest: ConsentRequest)

    fun removeFromQueue(consentRequest: ConsentRequest): Boolean

    fun processAllRequestsInQueue(action: ConsentDispatcherContract, retryLimit: Int): Boolean
}

/**
 * Sends one consent choice; true when it reached the backend.
 */
interface ConsentDispatcherContract {
    fun sendOptChoice(consentRequest: ConsentRequest): Boolean
}
