package com.mingle.twine.ui.adapters.holders.message.utils;

import com.mingle.twine.inbox.media.MessageViewHolder;

/** View-type checks of the message list. */
public final class MessageTypeUtils {

    private MessageTypeUtils() {
    }

    /** Whether the view type is one of a received message's (10-16). */
    public static boolean isSpecialMessageType(int viewType) {
        return MessageViewHolder.isSpecialMessageType(viewType);
    }
}
