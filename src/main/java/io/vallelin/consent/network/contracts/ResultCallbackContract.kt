package io.vallelin.consent.network.contracts

/**
 * Receives the result of an asynchronous SDK call.
 */
interface ResultCallback<T> {
    fun onResult(result: T)
}
