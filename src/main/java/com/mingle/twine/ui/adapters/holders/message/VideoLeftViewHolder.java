/*
 * Adds nothing to MediaMessageHolder: the constructor passes the VideoLeftLayout binding, the
 * three list listeners and the activity up, so video binding and tap handling come from that base
 * class.
 */
package com.mingle.twine.ui.adapters.holders.message;

import android.app.Activity;

import com.mingle.twine.adapters.InboxMessageAdapter;
import com.mingle.twine.inbox.media.MediaMessageHolder;
import com.mingle.twine.ui.layouts.VideoLeftLayout;

/** Row of a received video message. */
public class VideoLeftViewHolder extends MediaMessageHolder {

    public VideoLeftViewHolder(VideoLeftLayout binding,
                             InboxMessageAdapter.ItemActionListener actionListener,
                             InboxMessageAdapter.ItemClickListener clickListener,
                             InboxMessageAdapter.MessageSelectedListener selectedListener,
                             Activity activity) {
        // Passes true as the last argument, where VideoRightViewHolder passes false over the same
        // layout type.
        super(binding, actionListener, clickListener, selectedListener, activity, true);
    }
}
