package com.mingle.twine.utils.audio;

import com.mingle.twine.models.AudioMessageModel;
import com.mingle.twine.models.PlayerStateModel;

/** Plays the voice messages of a conversation, one at a time. */
public interface AudioPlayer {

    void setListener(AudioPlayerListener listener);

    /** Plays the message; a message other than the current one stops the current one first. */
    void play(AudioMessageModel message);

    void pause();

    /** Stops playing and frees the player; the player can't be used afterwards. */
    void release();

    interface AudioPlayerListener {
        /** The playing message changed; oldMessage is null for the first one. */
        void onTrackChanged(AudioMessageModel oldMessage, AudioMessageModel newMessage);

        void onCompleted(AudioMessageModel model);

        /** Progress (0..1) or state of the current message moved on. */
        void onProgressChanged(PlayerStateModel state);

        void onError(String message);
    }
}
