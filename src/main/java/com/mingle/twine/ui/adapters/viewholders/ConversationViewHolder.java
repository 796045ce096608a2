/*
 * Fills one inbox row from an InboxConversation and routes its taps to the
 * ConversationActionListener. The constructor looks the views up once and wires every listener.
 * Each time the row is reused, bind stores the conversation that those listeners report later,
 * closes any open swipe menu, and redraws the name, photo, last-message preview, time and unread
 * state. Each callback receives the row's adapter position at tap time together with the stored
 * conversation.
 */
package com.mingle.twine.ui.adapters.viewholders;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.EuropianMingle.R;
import com.mingle.global.widgets.swipelayout.view.SwipeLayout;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.InboxUser;
import com.mingle.twine.adapters.InboxConversationAdapter;
import com.mingle.twine.models.User;
import com.mingle.twine.utils.ImageLoader;
import com.mingle.twine.utils.TimeFormatter;

import java.util.List;

import app.inbox.util.InboxUtils;

/**
 * A conversation row of the inbox (view_conversation_item): the other member's photo and name, the
 * last message and its time, the unread count; swiping it shows Block and Delete. Taps go to the
 * list's ConversationActionListener under the callback the inbox screen answers for that action:
 * the row opens the conversation (onDeleteClick), a long press leaves it (onItemClick), the photo
 * opens the profile (onAvatarClick), Block blocks or unblocks (onLongClick), Delete deletes it
 * (onPinClick).
 */
public class ConversationViewHolder extends RecyclerView.ViewHolder {

    /**
     * May be null: every callback checks it first, so a row without a listener still draws but
     * ignores taps.
     */
    protected final InboxConversationAdapter.ConversationActionListener listener;
    /**
     * Its inbox user id is passed to findOtherUser in bind; when it is null that lookup is skipped
     * entirely.
     */
    protected final User user;
    protected final SwipeLayout swipeLayout;
    protected final View content;
    protected final ImageView ivAvatar;
    protected final TextView tvName;
    protected final TextView tvMessage;
    protected final TextView tvTime;
    protected final TextView tvUnreadCount;
    /**
     * Set only by bind, so it stays null until the first bind; the listeners read it when they
     * fire, not when they are wired.
     */
    protected InboxConversation conversation;

    public ConversationViewHolder(@NonNull View itemView, InboxConversationAdapter.ConversationActionListener listener, User user) {
        super(itemView);
        this.listener = listener;
        this.user = user;
        swipeLayout = itemView.findViewById(R.id.swipe_layout);
        content = itemView.findViewById(R.id.content);
        ivAvatar = itemView.findViewById(R.id.iv_avatar);
        tvName = itemView.findViewById(R.id.tv_name);
        tvMessage = itemView.findViewById(R.id.tv_message);
        tvTime = itemView.findViewById(R.id.tv_time);
        tvUnreadCount = itemView.findViewById(R.id.tv_unread_count);
        // Wired once here rather than in bind; because the lambdas read the field and the position
        // when fired, they stay correct after the holder is reused.
        content.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDeleteClick(v, getAdapterPosition(), conversation);
            }
        });
        // Returning true consumes the long press, so the click listener above does not also fire
        // when the finger lifts.
        content.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, getAdapterPosition(), conversation);
            }
            return true;
        });
        ivAvatar.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAvatarClick(v, getAdapterPosition(), conversation);
            }
        });
        itemView.findViewById(R.id.tv_block).setOnClickListener(v -> {
            // Closes the swipe menu before the callback, so the row slides back whatever the
            // listener does next.
            swipeLayout.smoothCloseMenu();
            if (listener != null) {
                listener.onLongClick(v, getAdapterPosition(), conversation);
            }
        });
        itemView.findViewById(R.id.tv_delete).setOnClickListener(v -> {
            swipeLayout.smoothCloseMenu();
            if (listener != null) {
                listener.onPinClick(v, getAdapterPosition(), conversation);
            }
        });
    }

    public void bind(InboxConversation conversation) {
        this.conversation = conversation;
        // A reused holder may still have its menu open from the row it showed before, so the menu
        // is closed on every bind.
        swipeLayout.smoothCloseMenu();
        // With no user, other is null: the name falls back to conversation.getName(), and the
        // loader gets a null address with the holder drawable as placeholder and error image.
        InboxUser other = user != null ? InboxUtils.findOtherUser(conversation, user.getInboxUserId()) : null;
        tvName.setText(other != null && !TextUtils.isEmpty(other.getName()) ? other.getName() : conversation.getName());
        ImageLoader.with(itemView.getContext())
                .load(other != null ? other.getProfilePhotoUrl() : null)
                .placeholder(R.drawable.tw_small_image_holder)
                .error(R.drawable.tw_small_image_holder)
                .into(ivAvatar);
        List<InboxMessage> messages = conversation.getMessages();
        // The preview uses the list's last element; a null or empty list gives null, which
        // lastMessageText turns into an empty string.
        InboxMessage last = messages == null || messages.isEmpty() ? null : messages.get(messages.size() - 1);
        tvMessage.setText(lastMessageText(last));
        // A missing timestamp gives a blank time; otherwise the string is parsed with a pattern in
        // which 'Z' is a quoted literal, not a zone offset.
        tvTime.setText(TextUtils.isEmpty(conversation.getLastMessageCreatedAt()) ? ""
                : TimeFormatter.formatTimeAgo(itemView.getContext(), conversation.getLastMessageCreatedAt(),
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
        boolean unread = InboxUtils.isUnread(conversation);
        tvName.setTypeface(null, unread ? Typeface.BOLD : Typeface.NORMAL);
        tvMessage.setTypeface(null, unread ? Typeface.BOLD : Typeface.NORMAL);
        // The badge needs both conditions: an unread conversation with a count of 0 hides it, and
        // so does a read one with a count of 3. The text is set either way.
        int count = conversation.getNewMessagesCount();
        tvUnreadCount.setVisibility(unread && count > 0 ? View.VISIBLE : View.GONE);
        tvUnreadCount.setText(String.valueOf(count));
    }

    /**
     * Takes the first match in a fixed order: text content, then audio, video, GIF or sticker, and
     * otherwise the photo label. For example, a message with text and audio shows its text, and
     * one with empty text and only a video path shows the video label.
     */
    private String lastMessageText(InboxMessage message) {
        if (message == null) {
            return "";
        }
        if (!TextUtils.isEmpty(message.getContent())) {
            return message.getContent();
        }
        if (message.getAttachedAudio() != null || !TextUtils.isEmpty(message.getAudioPath())) {
            return itemView.getContext().getString(R.string.inbox_last_message_audio);
        }
        if (message.getAttachedVideo() != null || !TextUtils.isEmpty(message.getVideoPath())) {
            return itemView.getContext().getString(R.string.inbox_last_message_video);
        }
        if (message.getGiphyContent() != null || !TextUtils.isEmpty(message.getStickerUrl())) {
            return itemView.getContext().getString(R.string.inbox_last_message_gif);
        }
        return itemView.getContext().getString(R.string.inbox_last_message_photo);
    }
}
