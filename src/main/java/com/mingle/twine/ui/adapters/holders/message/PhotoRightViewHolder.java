/*
 * Adds nothing to ImagePagerMessageViewHolder: the constructor passes the pager binding, the three
 * list listeners and the activity up, so paging and tap handling all come from that base class.
 */
package com.mingle.twine.ui.adapters.holders.message;

import android.app.Activity;

import com.mingle.twine.adapters.InboxMessageAdapter;
import com.mingle.twine.inbox.media.ImagePagerMessageViewHolder;
import com.mingle.twine.ui.layouts.ImagePagerMessageItemBinding;

/** Row of a own photo message. */
public class PhotoRightViewHolder extends ImagePagerMessageViewHolder {

    public PhotoRightViewHolder(ImagePagerMessageItemBinding binding,
                             InboxMessageAdapter.ItemActionListener actionListener,
                             InboxMessageAdapter.ItemClickListener clickListener,
                             InboxMessageAdapter.MessageSelectedListener selectedListener,
                             Activity activity) {
        // Passes false as the last argument, where PhotoLeftViewHolder passes true; that flag is
        // the one difference between the two.
        super(binding, actionListener, clickListener, selectedListener, activity, false);
    }
}
