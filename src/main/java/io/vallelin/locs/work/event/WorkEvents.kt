package io.vallelin.locs.work.event

/**
 * One-time work the SDK schedules.
 */
enum class WorkEvent {
    FETCH_UMM,
    COLLECT_UNKNOWN_WITHOUT_THREE_CAPTURES,
    SEND_CAPT
}

/**
 * The SDK's initialization, as scheduled work.
 */
enum class InitWorkEvent {
    INIT
}
