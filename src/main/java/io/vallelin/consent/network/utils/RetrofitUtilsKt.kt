/*
 * Unwraps Retrofit responses: a successful body is transformed, and failures throw, as
 * NetworkException when the error text looks like an ErrorBody.
 */
package io.vallelin.consent.network.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import retrofit2.Response

internal fun <T> Response<T>.errorStringBody(): String? = errorBody()?.string()

/**
 * The body is transformed eagerly here, so errors throw on this call, not on collection.
 */
internal fun <T> Response<T>.toFlow():
        Flow<T> = flowOf(transformBody { it })

/**
 * To be used for all [Response]s.
 */
internal fun <T, R> Response<T>.transformBody(transform: (rawBody: T) -> R): R {
    val body = this.body()
    val errorStringBody = errorStringBody()

    return if (this.isSuccessful && body != null && errorStringBody == null) {
        transform(body)
    } else {
        if (ErrorBody.isErrorBody(errorStringBody)) {
            throw NetworkException(errorStringBody)
        } else {
            throw Throwable(errorStringBody ?: "response.errorBody().string() was null")
        }
    }
}
