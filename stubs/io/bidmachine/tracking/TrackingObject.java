// Stand-in for the BidMachine SDK's TrackingObject (not served): starts a tracked event.
package io.bidmachine.tracking;

import io.bidmachine.TrackEventType;

public interface TrackingObject {
    void eventStart(TrackEventType trackEventType, Object extra);
}
