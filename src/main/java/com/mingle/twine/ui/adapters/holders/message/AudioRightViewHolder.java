/*
 * Own voice message row that matches AudioLeftViewHolder except for the base class's last
 * argument. Player, layout, listeners and activity are forwarded as given.
 */
package com.mingle.twine.ui.adapters.holders.message;

import android.app.Activity;

import com.mingle.twine.adapters.InboxMessageAdapter;
import com.mingle.twine.inbox.media.AudioMessageViewHolder;
import com.mingle.twine.ui.layouts.AudioLayout;
import com.mingle.twine.utils.audio.AudioPlayer;

/** Row of a own voice message. */
public class AudioRightViewHolder extends AudioMessageViewHolder {

    public AudioRightViewHolder(AudioPlayer player,
                              AudioLayout binding,
                              InboxMessageAdapter.ItemActionListener actionListener,
                              InboxMessageAdapter.ItemClickListener clickListener,
                              InboxMessageAdapter.MessageSelectedListener selectedListener,
                              Activity activity) {
        // false is the one difference from the received row, which passes true.
        super(player, binding, actionListener, clickListener, selectedListener, activity, false);
    }
}
