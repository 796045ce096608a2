/*
 * Adds nothing to TextMessageViewHolder and takes the same TextLeftLayout binding type as
 * TextLeftViewHolder; binding and tap handling all come from the base class.
 */
package com.mingle.twine.ui.adapters.holders.message;

import android.app.Activity;

import com.mingle.twine.adapters.InboxMessageAdapter;
import com.mingle.twine.inbox.media.TextMessageViewHolder;
import com.mingle.twine.ui.layouts.TextLeftLayout;

/** Row of a own text message. */
public class TextRightViewHolder extends TextMessageViewHolder {

    public TextRightViewHolder(TextLeftLayout binding,
                             InboxMessageAdapter.ItemActionListener actionListener,
                             InboxMessageAdapter.ItemClickListener clickListener,
                             InboxMessageAdapter.MessageSelectedListener selectedListener,
                             Activity activity) {
        // Passes false as the last argument, where TextLeftViewHolder passes true; that flag is
        // the one difference between the two.
        super(binding, actionListener, clickListener, selectedListener, activity, false);
    }
}
