package io.vallelin.networkmodule.core.data

import java.util.concurrent.TimeUnit

/**
 * Connect, read and write timeouts of the SDK's HTTP clients.
 */
data class OkHttpTimeouts(
    val connectTimeout: Long = 30L,
    val readTimeout: Long = 30L,
    val writeTimeout: Long = 30L,
    val timeUnit: TimeUnit = TimeUnit.SECONDS
)
