/*
 * Adds nothing to ImagePagerMessageViewHolder: the constructor passes the pager binding, the three
 * list listeners and the activity up, so paging through photos and tap handling all come from that
 * base class.
 */
package com.mingle.twine.ui.adapters.holders.message;

import android.app.Activity;

import com.mingle.twine.adapters.InboxMessageAdapter;
import com.mingle.twine.inbox.media.ImagePagerMessageViewHolder;
import com.mingle.twine.ui.layouts.ImagePagerMessageItemBinding;

/** Row of a received photo message. */
public class PhotoLeftViewHolder extends ImagePagerMessageViewHolder {

    public PhotoLeftViewHolder(ImagePagerMessageItemBinding binding,
                             InboxMessageAdapter.ItemActionListener actionListener,
                             InboxMessageAdapter.ItemClickListener clickListener,
                             InboxMessageAdapter.MessageSelectedListener selectedListener,
                             Activity activity) {
        // Passes true as the last argument, where PhotoRightViewHolder passes false; that flag is
        // the one difference between the two.
        super(binding, actionListener, clickListener, selectedListener, activity, true);
    }
}
