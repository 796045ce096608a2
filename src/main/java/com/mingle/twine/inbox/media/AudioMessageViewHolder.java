/*
 * Binds a voice-message row. After the shared bubble setup in the base holder, it clears the
 * bubble background and drives an AudioPlayerView from the message's attached audio. The view's
 * state and progress come from values stored on the attached audio. The play/pause button hands
 * the AudioPlayer from the constructor either a local file path or a CDN URL, and playback itself
 * happens in that player.
 */
package com.mingle.twine.inbox.media;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mingle.EuropianMingle.R;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.twine.models.AudioMessageModel;
import com.mingle.twine.net.config.ServerConfig;
import com.mingle.twine.adapters.InboxMessageAdapter;
import com.mingle.twine.ui.layouts.AudioLayout;
import com.mingle.twine.utils.audio.AudioPlayer;
import com.mingle.twine.views.customviews.audioplayerview.AudioPlayerView;

import app.util.date.DateUtils2;

import java.io.File;
import java.util.ArrayList;

public class AudioMessageViewHolder extends MessageViewHolder {
    /**
     * Injected by the constructor; this holder only ever calls pause and play on it.
     */
    private AudioPlayer audioController;
    private AudioLayout binding2;

    public AudioMessageViewHolder(AudioPlayer controller,
                                  AudioLayout itemBinding,
                                  InboxMessageAdapter.ItemActionListener listener,
                                  InboxMessageAdapter.ItemClickListener longClickListener,
                                  InboxMessageAdapter.MessageSelectedListener actionListener,
                                  Activity activity, boolean incoming) {
        super(itemBinding, listener, longClickListener, actionListener, activity, incoming);
        binding2 = itemBinding;
        audioController = controller;
    }

    @Override
    public void bind(InboxMessage message, int position, int size, int type,
                     boolean isTopSticker, ArrayList<Integer> selectedItems) {
        super.bind(message, position, size, type, isTopSticker, selectedItems);

        // Replaces the bubble drawable chosen in super.bind, so it must run after that call.
        binding2.messageContainer.setBackgroundColor(ContextCompat.getColor(binding2.messageContainer.getContext(),
                R.color.tw_transparent_color));
        bindAudio(binding2.audioPlayerView, message, position);
    }

    private void bindAudio(AudioPlayerView audioPlayerView, InboxMessage message, int position) {
        // A missing attachment or an empty file name hides the player. VISIBLE is set explicitly
        // below because a recycled row may have been hidden earlier.
        if (message.getAttachedAudio() == null || TextUtils.isEmpty(message.getAttachedAudio().getFileName())) {
            audioPlayerView.setVisibility(View.GONE);
            return;
        }
        audioPlayerView.setVisibility(View.VISIBLE);
        audioPlayerView.setMediaInfo(DateUtils2.parseDuration(message.getAttachedAudio().getDuration()));
        // Unlike the base holder, which reads getAdapterPosition at click time, this uses the
        // position captured at bind. Special types 10 to 16 are ignored, but the event is still
        // consumed.
        audioPlayerView.setOnLongClickListener(v -> {
            if (longClickListener != null && !isSpecialMessageType(getItemViewType()))
                longClickListener.onItemClick(v, position);
            return true;
        });

        // Play state 1 shows playing, 3 shows preparing, and any other value, 0 included, shows
        // idle.
        if (message.getAttachedAudio().getPlayState() == 1) {
            audioPlayerView.setPlayingState();
        } else if (message.getAttachedAudio().getPlayState() == 3) {
            audioPlayerView.setPreparingState();
        } else {
            audioPlayerView.setIdleState();
        }
        audioPlayerView.setProgress(message.getAttachedAudio().getProgress());
        audioPlayerView.setOnPlayPauseClickListener(() -> {
            // The state is read at click time, so tapping a clip that is playing pauses it rather
            // than starting it again.
            if (message.getAttachedAudio().getPlayState() == 1) {
                audioController.pause();
                return;
            }
            // A message sent from this device plays from disk only while its path is set and the
            // file still exists. Otherwise it falls back to the server copy.
            String url;
            // prefer the local file while it still exists
            if (message.isLocal() && !TextUtils.isEmpty(message.getLocalFilePath())
                    && new File(message.getLocalFilePath()).exists()) {
                url = message.getLocalFilePath();
            } else {
                // The remote URL is the CDN base, then the conversation id and the sender's inbox
                // user id as path segments, then the file name.
                url = message.getAttachedAudio().getFileName();
                if (url.contains("")) {
                    url = ServerConfig.INBOX_CDN_URL + "/conversation_" +
                            message.getConversationId() + "/user_" + message.getUser().getInboxUserId()
                            + "/" + url.concat("");
                } else {
                    url = ServerConfig.INBOX_CDN_URL + "/conversation_" +
                            message.getConversationId() + "/user_" + message.getUser().getInboxUserId()
                            + "/" + url.concat("") + "";

                }
            }

            // Pairs the message id with the resolved URL before handing it to the player.
            AudioMessageModel audioMessageModel = new AudioMessageModel(message.getId(), url);
            audioController.play(audioMessageModel);
        });
    }
}
