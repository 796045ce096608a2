package io.vallelin.tracking.core.events.models.types

/**
 * The trackers the event service can run.
 */
enum class TrackerType {
    APP_STATE_TRACKER,
    IN_MEMORY_TRACKER,
    UI_MODE_TRACKER,
    UI_MODE_RECEIVER_TRACKER,
    JOB_INFO_TRACKER
}

/**
 * The device's movement, stored as the activity type of activity recognition.
 */
enum class MovementType(val activityType: Int) {
    IN_VEHICLE(0),
    ON_BICYCLE(1),
    ON_FOOT(2),
    STILL(3),
    UNKNOWN(4),
    TILTING(5),
    MOTORCYCLING(6),
    WALKING(7),
    RUNNING(8)
}

/**
 * Entering or leaving an activity, stored as the transition type of activity recognition.
 */
enum class TransitionType(val transitionType: Int) {
    ENTER(0),
    EXIT(1)
}

enum class PowerEventType {
    UNKNOWN,
    CONNECTED,
    DISCONNECTED
}

enum class BatteryEventType {
    UNKNOWN,
    CHARGING,
    DISCHARGING
}

/**
 * What happened to a nearby signal.
 */
enum class SignalEventType {
    UNKNOWN,
    FOUND,
    LOST
}

/**
 * The radio a signal was seen on.
 */
enum class SignalType {
    WIFI,
    BLUETOOTH,
    BLE
}
