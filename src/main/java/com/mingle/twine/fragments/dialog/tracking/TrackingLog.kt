/*
 * Keeps a process-wide, in-memory list of named tracking events, each with an optional FlurryEvent
 * payload, and renders the newest ones as text for a tracking overlay. logEvent appends to the
 * list, while getDisplayText and clear delegate to the formatting and clearing helpers.
 */
package com.mingle.twine.fragments.dialog.tracking

import com.mingle.twine.models.FlurryEvent

class TrackingLog
{
    companion object {
        /**
         * Shared by every caller and grows without bound until cleared.
         */
        private var events = ArrayList<TrackingData>()

        @JvmStatic
        fun logEvent(eventName: String, event: FlurryEvent?) {
            events.add(TrackingData(eventName, event))
        }

        fun describeRecentEvents(): String {
            val buffer = StringBuilder()
            // Reads backwards from the end, so at most ten events appear, newest first; with three
            // events it prints indices 2, 1, 0 and then breaks.
            for (i in 0..9) {
                if (i < events.size) {
                    val entry = events[events.size - i - 1]
                    buffer.append("Event : " + entry.eventName)
                    buffer.append("\nParams :\n")
                    // A null payload is appended as the text "null".
                    buffer.append(entry.properties?.toDebugString())
                    buffer.append("\n")
                } else {
                    break
                }
            }
            return buffer.toString()
        }

        fun clearEvents() {
            events.clear()
        }

        /** What the tracking overlay shows: the recent events. */
        @JvmStatic
        fun getDisplayText(): String = describeRecentEvents()

        @JvmStatic
        fun clear() = clearEvents()
    }

    data class TrackingData(val eventName: String, val properties: FlurryEvent?)
}
