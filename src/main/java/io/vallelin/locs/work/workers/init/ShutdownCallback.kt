package io.vallelin.locs.work.workers.init

/**
 * Told how shutting the SDK down went.
 */
fun interface ShutdownCallback {
    fun onShutdown(status: Status)

    enum class Status {
        SUCCESS,
        FAILED
    }
}
