package com.mingle.global.model.eventbus;

/**
 * Posted when a server answers that it is under maintenance; times are epoch milliseconds.
 */
public class UnderMaintenanceEvent {
    private final String message;
    private final long startTime;
    private final long endTime;

    public UnderMaintenanceEvent(String message, long startTime, long endTime) {
        this.message = message;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getMessage() {
        return message;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
