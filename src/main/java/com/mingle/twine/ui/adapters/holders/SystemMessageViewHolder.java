package com.mingle.twine.ui.adapters.holders;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mingle.EuropianMingle.R;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.twine.adapters.InboxMessageAdapter;

import java.util.ArrayList;

/**
 * Row of a message no member wrote (the server's notes in a conversation): its text, centred.
 * Empty text hides the row's text view. A tap goes to the screen's onItemAction (a note that the
 * partner can't be contacted sends the member back to Meet).
 */
public class SystemMessageViewHolder extends RecyclerView.ViewHolder {
    private final TextView systemText;
    private final InboxMessageAdapter.ItemActionListener actionListener;

    public SystemMessageViewHolder(View itemView, InboxMessageAdapter.ItemActionListener actionListener) {
        super(itemView);
        this.systemText = itemView.findViewById(R.id.systemText);
        this.actionListener = actionListener;
    }

    public void bind(InboxMessage message, InboxConversation conversation, int position, ArrayList<Integer> selectedItems) {
        String content = message.getContent();
        if (TextUtils.isEmpty(content)) {
            systemText.setVisibility(View.GONE);
        } else {
            systemText.setVisibility(View.VISIBLE);
            systemText.setText(content.trim());
        }
        itemView.setOnClickListener(v -> {
            int current = getAdapterPosition();
            if (actionListener != null && current != RecyclerView.NO_POSITION) {
                actionListener.onItemAction(current);
            }
        });
    }
}
