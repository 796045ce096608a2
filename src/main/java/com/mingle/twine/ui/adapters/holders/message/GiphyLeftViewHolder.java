/*
 * Adds nothing to GiphyMessageViewHolder: the constructor passes the GiphyLayout, the three list
 * listeners and the activity up, so binding and tap handling all come from that base class.
 */
package com.mingle.twine.ui.adapters.holders.message;

import android.app.Activity;

import com.mingle.twine.adapters.InboxMessageAdapter;
import com.mingle.twine.inbox.media.GiphyMessageViewHolder;
import com.mingle.twine.ui.layouts.GiphyLayout;

/** Row of a received GIF message. */
public class GiphyLeftViewHolder extends GiphyMessageViewHolder {

    public GiphyLeftViewHolder(GiphyLayout binding,
                             InboxMessageAdapter.ItemActionListener actionListener,
                             InboxMessageAdapter.ItemClickListener clickListener,
                             InboxMessageAdapter.MessageSelectedListener selectedListener,
                             Activity activity) {
        // Passes true as the last argument, where GiphyRightViewHolder passes false; that flag is
        // the one difference between the two.
        super(binding, actionListener, clickListener, selectedListener, activity, true);
    }
}
