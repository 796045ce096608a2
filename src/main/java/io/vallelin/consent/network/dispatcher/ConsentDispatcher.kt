package io.vallelin.consent.network.dispatcher

import java.util.Deque
import java.util.LinkedList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * [ConsentDispatcher] Implements [ConsentQueueContract] making `consent choice`
 * requests when called. Events are queued and get executed in the order
 * they have been queued.
 *
 * @see [LinkedList]
 * @see [Deque]
 * @property [queue] [Deque]
 */

object ConsentDispatcher : ConsentQueueContract {

    val queue: Deque<ConsentRequest> = LinkedList()

    /**
     * Add a `consent choice` request to the queue.
     *
     * @param [consentRequest] [ConsentRequest] A consent request object
     */

    @Throws(InterruptedException::class)
    @Synchronized override fun addToQueue(consentRequest: ConsentRequest) {
        runBlocking { launch { addHelper(consentRequest) } }
    }

    /**
     * Remove a `consent choice` request from the queue if present.
     *
     * @param [consentRequest] [ConsentRequest] A consent request to remove from the queue
     * @return [Boolean] True on success false otherwise
     */

    @Throws(InterruptedException::class)
    @Synchronized override fun removeFromQueue(consentRequest: ConsentRequest): Boolean {
        var result = false
        // runBlocking returns only after the launched child finishes, so result is assigned before
        // it is read.
        runBlocking { launch { result = removeHelper(consentRequest) } }
        return result
    }

    /**
     * Process all the `consent choice` requests in queue.
     *
     * @param [action] [ConsentDispatcherContract]
     * @param [retryLimit] [Int] The number of network retry attempts
     * @return [Boolean] True if successful false otherwise
     */

    @Throws(InterruptedException::class)
    @Synchronized override fun processAllRequestsInQueue(action: ConsentDispatcherContract, retryLimit: Int): Boolean {
        var result = false
        runBlocking { launch { result = processRequestsHelper(action, retryLimit) } }
        return result
    }

    private suspend fun addHelper(request: ConsentRequest) = queue.addLast(request)

    private suspend fun removeHelper(request: ConsentRequest): Boolean = queue.remove(request)

    private suspend fun processRequestsHelper(action: ConsentDispatcherContract, retryLimit: Int): Boolean {

        // An empty queue counts as success.
        if (queue.isEmpty()) { return true }

        while (queue.isNotEmpty()) {

            // The head is removed only after a successful send. On failure it stays first and
            // later requests are not tried, so the next call resumes from it and order is kept.
            if (!execute(queue.peek(), action, retryLimit)) return false

            queue.removeFirst()
        }

        return true
    }

    fun execute(consentRequest: ConsentRequest, action: ConsentDispatcherContract, retryLimit: Int): Boolean {

        var result = false
        var count = 0

        // retryLimit counts total sends, not extra ones. With 3 there are at most three
        // sendOptChoice calls. Zero or a negative value sends nothing and returns false.
        while (!result && count < retryLimit) {

            result = action.sendOptChoice(consentRequest)
            count++
        }

        return result
    }
}
