package io.vallelin.consent.network.contracts

/**
 * The outcome of a consent call: a message, and the error when it failed.
 */
interface ConsentResultContract {
    val infoMessage: String
    val throwable: Throwable?

    val isSuccessful: Boolean get() = throwable == null
}
