/*
 * Turns comma-separated names into lists of event names, tracker types and aggregation names. Only
 * the whole string is trimmed, so each piece must match a constant name exactly. Pieces that don't
 * match, such as those with a space after a comma, are silently dropped.
 */
package io.vallelin.tracking.events

import io.vallelin.tracking.core.events.models.types.AggregationName
import io.vallelin.tracking.core.events.models.types.EventName
import io.vallelin.tracking.core.events.models.types.TrackerType

internal fun trackedEvents(events: String): List<EventName> {
    return events.trim().split(",").mapNotNull { e ->
        try {
            // An empty input splits into one empty piece, which valueOf rejects, giving an empty
            // list. Duplicates and input order are kept.
            EventName.valueOf(e)
        } catch (iae: IllegalArgumentException) {
            null
        }
    }
}

internal fun enabledTrackers(types: String): List<TrackerType> {
    return types.trim().split(",").mapNotNull { t ->
        try {
            TrackerType.valueOf(t)
        } catch (iae: IllegalArgumentException) {
            null
        }
    }
}

internal fun trackedAggregations(aggreations: String): List<AggregationName> {
    return aggreations.trim().split(",").mapNotNull { a ->
        try {
            AggregationName.valueOf(a)
        } catch (iae: IllegalArgumentException) {
            null
        }
    }
}
