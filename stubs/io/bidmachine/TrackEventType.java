// Stand-in for the BidMachine SDK's TrackEventType (not served); the code names no value.
package io.bidmachine;

public enum TrackEventType {
}
