/*
 * After the shared message bind, the row shows either a tap-to-view prompt or the seconds left.
 * While seconds remain, it schedules a refresh of its own position one second later. That refresh
 * makes the screen rebind the row, which schedules the next one, until the count reaches zero.
 */
package com.mingle.twine.ui.adapters.holders.message;

import android.app.Activity;
import android.view.View;

import com.mingle.EuropianMingle.R;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.twine.adapters.InboxMessageAdapter;
import com.mingle.twine.inbox.media.MessageViewHolder;
import com.mingle.twine.ui.adapters.holders.MediaHandler;
import com.mingle.twine.ui.layouts.FlashLeftLayout;

import java.util.ArrayList;

/**
 * Row of a received flash message. A tap opens it (onItemToggled with true, which records the
 * view); while it is being viewed the row counts the seconds left down, asking the screen to
 * repaint it once a second.
 */
public class FlashLeftViewHolder extends MessageViewHolder {
    private final FlashLeftLayout flashBinding;
    private final MediaHandler mediaHandler;

    public FlashLeftViewHolder(FlashLeftLayout binding,
                               InboxMessageAdapter.ItemActionListener actionListener,
                               InboxMessageAdapter.ItemClickListener clickListener,
                               InboxMessageAdapter.MessageSelectedListener selectedListener,
                               MediaHandler mediaHandler,
                               Activity activity) {
        super(binding, actionListener, clickListener, selectedListener, activity, true);
        this.flashBinding = binding;
        this.mediaHandler = mediaHandler;
    }

    @Override
    public void bind(InboxMessage message, int position, int size, int type, boolean isTopSticker, ArrayList<Integer> selectedItems) {
        super.bind(message, position, size, type, isTopSticker, selectedItems);
        // The base bind also gets a null message; only the flash part needs one.
        if (message == null) {
            return;
        }
        if (message.isViewingFlashMessage() && message.getViewedAt() > 0) {
            // Example: duration 10 with the view 3.4 s ago gives 3400 / 1000 = 3 by integer
            // division, so 7 seconds left; once negative, the text shows 0.
            long secondsLeft = message.getFlashDuration() - (System.currentTimeMillis() - message.getViewedAt()) / 1000;
            flashBinding.flashText.setText(flashBinding.flashText.getContext()
                    .getString(R.string.tw_flash_message_seconds_left, Math.max(0, secondsLeft)));
            if (secondsLeft > 0 && mediaHandler != null) {
                // The position is read when the delay ends, not at bind, so a row that moved
                // refreshes its current slot and a detached row is skipped.
                flashBinding.root.postDelayed(() -> {
                    int current = getAdapterPosition();
                    if (current != androidx.recyclerview.widget.RecyclerView.NO_POSITION) {
                        mediaHandler.refreshMessageAt(current);
                    }
                }, 1000);
            }
        } else {
            flashBinding.flashText.setText(R.string.tw_flash_message_tap_to_view);
        }
        // Text and icon share this handler, which reports a toggle with true only when a
        // long-click listener exists and the row is still in the adapter.
        View.OnClickListener open = v -> {
            if (longClickListener != null && getAdapterPosition() != androidx.recyclerview.widget.RecyclerView.NO_POSITION) {
                longClickListener.onItemToggled(v, getAdapterPosition(), true);
            }
        };
        flashBinding.flashText.setOnClickListener(open);
        flashBinding.flashIcon.setOnClickListener(open);
    }
}
