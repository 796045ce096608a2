/*
 * Converts Google Play services activity-recognition objects into the persistence layer's own
 * contract types, so stored data depends on the contract interfaces rather than the library
 * classes.
 */
package io.vallelin.persistence.utils

import com.google.android.gms.location.ActivityTransitionEvent
import com.google.android.gms.location.DetectedActivity

import io.vallelin.persistence.core.models.contracts.ActivityTransitionEventContract
import io.vallelin.persistence.core.models.contracts.DetectedActivityContract
import io.vallelin.persistence.core.models.impl.ActivityTransitionEventImpl
import io.vallelin.persistence.core.models.impl.DetectedActivityImpl

/**
 * Passes activity type, transition type and elapsed realtime nanos by position, so the Impl
 * constructor's parameter order must match.
 */
fun ActivityTransitionEvent.toActivityTransitionEventContract(): ActivityTransitionEventContract {

    return ActivityTransitionEventImpl(
            activityType,
            transitionType,
            elapsedRealTimeNanos
    )
}

/**
 * Carries over the activity's type and confidence.
 */
fun DetectedActivity.toDetectedActivityContract(): DetectedActivityContract {
    return DetectedActivityImpl(type, confidence)
}
