/*
 * Pairs an audio message with a player state and copies that state onto the message when it is
 * built.
 */
package com.mingle.twine.models;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PlayerStateModel {

    public static final int STATE_STOPPED = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_BUFFERING = 3;
    public static final int STATE_NONE = -1;

    private AudioMessageModel audioMessageModel;
    private int playerState;

    /**
     * Sets the state on the message model right away, so a null model throws a
     * NullPointerException.
     */
    public PlayerStateModel(@PlayerState int state, AudioMessageModel audioMessageModel) {
        this.playerState = state;
        this.audioMessageModel = audioMessageModel;
        this.audioMessageModel.setState(state);
    }

    public AudioMessageModel getAudioMessageModel() {
        return audioMessageModel;
    }

    public int getPlayerState() {
        return playerState;
    }

    /**
     * Kept only in source, so it has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayerState {
    }

    /**
     * Returns the same object as getAudioMessageModel.
     */
    public AudioMessageModel getAudioMessage() {
        return audioMessageModel;
    }
}
