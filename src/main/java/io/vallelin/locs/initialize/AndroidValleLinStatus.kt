package io.vallelin.locs.initialize

import io.vallelin.locs.annotations.Sources

/**
 * What changed in the SDK.
 */
@Sources
enum class AndroidValleLinStatus {
    INITIALIZATION_SUCCESSFUL,
    INITIALIZATION_FAILED,
    LOCATION_PERMISSION_MISSING
}

interface AndroidValleLinResult {
    val status: AndroidValleLinStatus
    val message: String
    val error: Throwable?
}

data class AndroidValleLinResultImpl(
    override val status: AndroidValleLinStatus,
    override val message: String,
    override val error: Throwable? = null
) : AndroidValleLinResult

/**
 * Told each time the SDK's status changes.
 */
fun interface AndroidValleLinStatusCallback {
    fun onResult(result: AndroidValleLinResult)
}

/**
 * An outcome: a message, and the error when it failed.
 */
interface ResultContract {
    val info: String
    val throwable: Throwable?

    val isSuccessful: Boolean get() = throwable == null
    val notSuccessful: Boolean get() = !isSuccessful
}

/**
 * Whether the SDK has work scheduled.
 */
@Sources
data class GetInitializationStatus(
    val status: Status,
    val message: String,
    val error: Throwable?
) {
    enum class Status {
        INITIALIZED,
        NOT_INITIALIZED,
        UNKNOWN
    }
}
