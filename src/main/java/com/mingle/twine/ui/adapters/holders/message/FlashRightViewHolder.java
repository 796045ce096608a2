package com.mingle.twine.ui.adapters.holders.message;

import android.app.Activity;
import android.view.View;

import com.mingle.EuropianMingle.R;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.twine.adapters.InboxMessageAdapter;
import com.mingle.twine.inbox.media.MessageViewHolder;
import com.mingle.twine.ui.adapters.holders.MediaHandler;
import com.mingle.twine.ui.layouts.FlashRightLayout;

import java.util.ArrayList;

/**
 * Row of a flash message the member sent. A tap previews it without recording a view
 * (onItemToggled with false); a long press offers deletion like other own messages. The screen's
 * MediaHandler is taken for symmetry with the received row and not needed here.
 */
public class FlashRightViewHolder extends MessageViewHolder {
    private final FlashRightLayout flashBinding;

    public FlashRightViewHolder(FlashRightLayout binding,
                                InboxMessageAdapter.ItemActionListener actionListener,
                                InboxMessageAdapter.ItemClickListener clickListener,
                                InboxMessageAdapter.MessageSelectedListener selectedListener,
                                MediaHandler mediaHandler,
                                Activity activity) {
        super(binding, actionListener, clickListener, selectedListener, activity, false);
        this.flashBinding = binding;
    }

    @Override
    public void bind(InboxMessage message, int position, int size, int type, boolean isTopSticker, ArrayList<Integer> selectedItems) {
        super.bind(message, position, size, type, isTopSticker, selectedItems);
        if (message == null) {
            return;
        }
        flashBinding.flashText.setText(R.string.tw_flash_message_sent);
        View.OnClickListener preview = v -> {
            if (longClickListener != null && getAdapterPosition() != androidx.recyclerview.widget.RecyclerView.NO_POSITION) {
                longClickListener.onItemToggled(v, getAdapterPosition(), false);
            }
        };
        flashBinding.flashText.setOnClickListener(preview);
        flashBinding.flashIcon.setOnClickListener(preview);
    }
}
