/*
 * Adds nothing to TextMessageViewHolder: the constructor passes the TextLeftLayout binding, the
 * three list listeners and the activity up, so text binding and tap handling all come from that
 * base class.
 */
package com.mingle.twine.ui.adapters.holders.message;

import android.app.Activity;

import com.mingle.twine.adapters.InboxMessageAdapter;
import com.mingle.twine.inbox.media.TextMessageViewHolder;
import com.mingle.twine.ui.layouts.TextLeftLayout;

/** Row of a received text message. */
public class TextLeftViewHolder extends TextMessageViewHolder {

    public TextLeftViewHolder(TextLeftLayout binding,
                             InboxMessageAdapter.ItemActionListener actionListener,
                             InboxMessageAdapter.ItemClickListener clickListener,
                             InboxMessageAdapter.MessageSelectedListener selectedListener,
                             Activity activity) {
        // Passes true as the last argument, where TextRightViewHolder passes false over the same
        // layout type.
        super(binding, actionListener, clickListener, selectedListener, activity, true);
    }
}
