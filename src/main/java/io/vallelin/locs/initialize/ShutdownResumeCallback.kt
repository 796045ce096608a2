/*
 * Turns a shutdown status callback into a coroutine resume. The suspended caller continues with
 * the status passed in, so each instance suits one call.
 */
package io.vallelin.locs.initialize

import io.vallelin.locs.work.workers.init.ShutdownCallback

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

internal class ShutdownResumeCallback(
        private val cancellableContinuation: CancellableContinuation<ShutdownCallback.Status>
) : (ShutdownCallback.Status) -> Unit {

    override fun invoke(it: ShutdownCallback.Status) {
        cancellableContinuation.resume(it)
    }
}
