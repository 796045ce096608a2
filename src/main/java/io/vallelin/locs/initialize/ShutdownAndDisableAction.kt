/*
 * Runs the synchronous shutdown-and-disable. If it throws, the callback is told FAILED, so the
 * caller still gets a status.
 */
package io.vallelin.locs.initialize

import android.content.Context

import io.vallelin.locs.work.workers.init.ShutdownCallback

internal class ShutdownAndDisableAction(
        private val context: Context,
        private val callback: ShutdownCallback
) : () -> Unit {

    override fun invoke() {
        runCatching {
            AndroidValleLinImpl.shutdownAndDisableSync(
                    context,
                    callback
            )
        }.onFailure {
            callback.onShutdown(ShutdownCallback.Status.FAILED)
        }
    }
}
