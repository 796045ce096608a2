package com.mingle.twine.models;

/** Whether the meet cards may play their videos (the meet screen is started) or not. */
public class MeetCardPlayableEvent {
    private final boolean playable;

    public MeetCardPlayableEvent(boolean playable) {
        this.playable = playable;
    }

    public boolean isPlayable() {
        return playable;
    }
}
