/*
 * Builds a ResultCallback from a lambda and forwards each onResult call to it.
 */
package io.vallelin.consent.network.contracts

import androidx.annotation.Keep

@Keep
inline fun <T> ResultCallback(
    crossinline onResultAction: (T) -> Unit
) = object : ResultCallback<T> {
    override fun onResult(result: T) = onResultAction(result)
}
