/*
 * Adds nothing to ImageMessageViewHolder: the constructor passes the sticker image binding, the
 * three list listeners and the activity up, so loading the sticker and tap handling come from that
 * base class.
 */
package com.mingle.twine.ui.adapters.holders.message;

import android.app.Activity;

import com.mingle.twine.adapters.InboxMessageAdapter;
import com.mingle.twine.inbox.media.ImageMessageViewHolder;
import com.mingle.twine.ui.layouts.ImageMessageItemBinding;

/** Row of a received sticker message. */
public class StickerLeftViewHolder extends ImageMessageViewHolder {

    public StickerLeftViewHolder(ImageMessageItemBinding binding,
                             InboxMessageAdapter.ItemActionListener actionListener,
                             InboxMessageAdapter.ItemClickListener clickListener,
                             InboxMessageAdapter.MessageSelectedListener selectedListener,
                             Activity activity) {
        // Passes true as the last argument, where StickerRightViewHolder passes false; that flag
        // is the one difference between the two.
        super(binding, actionListener, clickListener, selectedListener, activity, true);
    }
}
