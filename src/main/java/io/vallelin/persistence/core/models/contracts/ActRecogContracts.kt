package io.vallelin.persistence.core.models.contracts

/**
 * An activity recognition transition: the activity, entered or left, and when.
 */
interface ActivityTransitionEventContract {
    val activityType: Int
    val transitionType: Int
    val elapsedRealTimeNanos: Long
}

/**
 * An activity recognition guess and how sure it is.
 */
interface DetectedActivityContract {
    val type: Int
    val confidence: Int
}
