/*
 * Holds a status and an optional error; running and success are shared single instances, while
 * failed builds a new state each time that carries the given throwable.
 */
package com.mingle.sticker.data

import app.sticker.network.Status

/**
 * Loading status of a network request, with the error when it failed.
 */
data class NetworkState private constructor(
    val status: Status,
    val throwable: Throwable? = null
) {
    companion object {
        private val running = NetworkState(Status.RUNNING)
        private val success = NetworkState(Status.SUCCESS)
        fun failed(throwable: Throwable?): NetworkState {
            return NetworkState(
                status = Status.FAILED,
                throwable = throwable
            )
        }

        fun success() = success

        fun running() = running
    }
}
