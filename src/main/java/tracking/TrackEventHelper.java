/*
 * Starts an event of the given type on a tracking object, passing null as the second argument.
 */
package tracking;

import io.bidmachine.TrackEventType;
import io.bidmachine.tracking.TrackingObject;

public abstract class TrackEventHelper {
    public static void trackEventStart(TrackingObject thiz, TrackEventType trackEventType) {
        thiz.eventStart(trackEventType, null);
    }
}
