/*
 * Plain value holders for the two activity recognition contracts; as data classes they compare,
 * hash and print by their fields, so equal readings are equal objects.
 */
package io.vallelin.persistence.core.models.impl

import io.vallelin.persistence.core.models.contracts.ActivityTransitionEventContract
import io.vallelin.persistence.core.models.contracts.DetectedActivityContract

data class ActivityTransitionEventImpl(
    override val activityType: Int,
    override val transitionType: Int,
    override val elapsedRealTimeNanos: Long
) : ActivityTransitionEventContract

data class DetectedActivityImpl(
    override val type: Int,
    override val confidence: Int
) : DetectedActivityContract
