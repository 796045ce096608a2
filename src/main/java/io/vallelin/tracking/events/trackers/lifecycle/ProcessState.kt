package io.vallelin.tracking.events.trackers.lifecycle

/**
 * Whether the app's process is seen by the user.
 */
enum class ProcessState {
    FOREGROUND,
    FOREGROUND_SERVICE,
    BACKGROUND
}
