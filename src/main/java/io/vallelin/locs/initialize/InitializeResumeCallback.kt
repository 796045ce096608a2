/*
 * Adapts a coroutine continuation into a callback. Invoking it with an InitializationResult
 * resumes the suspended caller with that result.
 */
package io.vallelin.locs.initialize

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

internal class InitializeResumeCallback(
        private val continuation: CancellableContinuation<InitializationResult>
) : (InitializationResult) -> Unit {

    override fun invoke(it: InitializationResult) {
        continuation.resume(it)
    }
}
