/*
 * Feeds a RecyclerView: each message gets a view type from its sender and content. Own messages go
 * to right-side holders and other users' messages to left-side ones. Other users' viewed flash
 * messages become an empty placeholder, and messages without a usable sender become system rows.
 * Changes to the conversation's message list reach the screen only through submitMessages, which
 * compares each other-user message's group-end flag in the last submitted copy with the current
 * list, hands the messages whose flag moved to the diff callback, and submits a fresh copy.
 * Binding tells left rows whether they end a sender's run, and gives right rows the seen timestamp
 * and whether a special type follows.
 */
package com.mingle.twine.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.EuropianMingle.R;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.InboxUser;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.models.User;
import com.mingle.twine.ui.adapters.holders.EmptyMessageViewHolder;
import com.mingle.twine.ui.adapters.holders.MediaHandler;
import com.mingle.twine.ui.adapters.holders.SystemMessageViewHolder;
import com.mingle.twine.ui.adapters.holders.message.AudioLeftViewHolder;
import com.mingle.twine.ui.adapters.holders.message.AudioRightViewHolder;
import com.mingle.twine.ui.adapters.holders.message.FlashLeftViewHolder;
import com.mingle.twine.ui.adapters.holders.message.FlashRightViewHolder;
import com.mingle.twine.ui.adapters.holders.message.GiphyLeftViewHolder;
import com.mingle.twine.ui.adapters.holders.message.GiphyRightViewHolder;
import com.mingle.twine.ui.adapters.holders.message.PhotoLeftViewHolder;
import com.mingle.twine.ui.adapters.holders.message.PhotoRightViewHolder;
import com.mingle.twine.ui.adapters.holders.message.StickerLeftViewHolder;
import com.mingle.twine.ui.adapters.holders.message.StickerRightViewHolder;
import com.mingle.twine.ui.adapters.holders.message.TextLeftViewHolder;
import com.mingle.twine.ui.adapters.holders.message.TextRightViewHolder;
import com.mingle.twine.ui.adapters.holders.message.VideoLeftViewHolder;
import com.mingle.twine.ui.adapters.holders.message.VideoRightViewHolder;
import com.mingle.twine.ui.adapters.holders.message.utils.MessageTypeUtils;
import com.mingle.twine.ui.layouts.AudioLayout;
import com.mingle.twine.ui.layouts.FlashLeftLayout;
import com.mingle.twine.ui.layouts.FlashRightLayout;
import com.mingle.twine.ui.layouts.GiphyLayout;
import com.mingle.twine.ui.layouts.ImageMessageItemBinding;
import com.mingle.twine.ui.layouts.ImagePagerMessageItemBinding;
import com.mingle.twine.ui.layouts.TextLeftLayout;
import com.mingle.twine.ui.layouts.VideoLeftLayout;
import com.mingle.twine.utils.AppUtils;
import com.mingle.twine.utils.audio.AudioPlayer;

import shared.core.common.utils.ErrorLogger;
import app.util.date.IsoDateFormat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * As a ListAdapter, getItem and getItemCount reflect the last submitted copy, while the messages
 * field is the live list; the helpers below mix the two, and each is noted where it matters.
 */
public class InboxMessageAdapter extends ListAdapter<InboxMessage, RecyclerView.ViewHolder> {

    // View types
    private static final int MESSAGE_SYSTEM = 0;
    /**
     * Left-side types run from 10 to 16, and each right-side type is its left twin plus 10. These
     * values are also passed to MessageTypeUtils.isSpecialMessageType and to the holders as
     * previousViewType, so renumbering them affects code beyond this class's switches.
     */
    private static final int MESSAGE_EMPTY_DELETED_TEXT = 3;
    private static final int MESSAGE_TYPE_TEXT_LEFT = 10;
    private static final int MESSAGE_TYPE_PHOTO_LEFT = 11;
    private static final int MESSAGE_TYPE_VIDEO_LEFT = 12;
    private static final int MESSAGE_TYPE_FLASH_LEFT = 13;
    private static final int MESSAGE_TYPE_AUDIO_LEFT = 14;
    private static final int MESSAGE_TYPE_STICKER_LEFT = 15;
    private static final int MESSAGE_TYPE_GIPHY_LEFT = 16;
    private static final int MESSAGE_TYPE_TEXT_RIGHT = 20;
    private static final int MESSAGE_TYPE_PHOTO_RIGHT = 21;
    private static final int MESSAGE_TYPE_VIDEO_RIGHT = 22;
    private static final int MESSAGE_TYPE_FLASH_RIGHT = 23;
    private static final int MESSAGE_TYPE_AUDIO_RIGHT = 24;
    private static final int MESSAGE_TYPE_STICKER_RIGHT = 25;
    private static final int MESSAGE_TYPE_GIPHY_RIGHT = 26;

    /**
     * Both constructors accept only an Activity here, which is why onCreateViewHolder can cast it
     * back to Activity.
     */
    private Context context;
    private MediaHandler mediaHandler;
    /**
     * One list instance, created here and never reassigned, is passed to every holder's bind call,
     * so anything one holder stores in it is visible to all rows.
     */
    private ArrayList<Integer> messageIds = new ArrayList<>();
    private ItemActionListener itemListener;
    private ItemClickListener clickListener;
    private MessageSelectedListener messageListener;
    private LayoutInflater inflater;
    /**
     * The own-message test in getMessageType compares against this user's inbox id, whereas
     * buildReadMap's isFromOtherUser reads UserSession instead, so the two halves of the grouping
     * logic take the current user from different sources.
     */
    private User user;
    private InboxConversation conversation;
    /**
     * The list obtained from the conversation at construction; group checks during binding index
     * into it, and submitMessages copies it.
     */
    private ArrayList<InboxMessage> messages;
    /**
     * The copy passed to the last submitList. It stays null until the first submitMessages, so
     * that first call marks no message as changed.
     */
    private ArrayList<InboxMessage> submittedMessages;
    /**
     * Diff callback owned by this adapter only. Each submitMessages call builds a new list of
     * changed messages and hands it to this callback once filled.
     */
    private final MessageDiffCallback diffCallback;

    /**
     * Player handed to the audio message holders.
     */
    private final AudioPlayer mediaLoader;

    public InboxMessageAdapter(AudioPlayer loader,
                               Activity context,
                               User currentUser,
                               InboxConversation conversation,
                               InboxMessageAdapter.ItemActionListener actionListener,
                               InboxMessageAdapter.ItemClickListener clickListener,
                               MediaHandler mediaHandler,
                               MessageSelectedListener messageListener) {
        // Chaining through the private constructor lets one callback instance both go to super,
        // which must be called first, and be kept in the final field.
        this(new MessageDiffCallback(), loader, context, currentUser, conversation, actionListener,
                clickListener, mediaHandler, messageListener);
    }

    private InboxMessageAdapter(MessageDiffCallback diffCallback,
                                AudioPlayer loader,
                                Activity context,
                                User currentUser,
                                InboxConversation conversation,
                                InboxMessageAdapter.ItemActionListener actionListener,
                                InboxMessageAdapter.ItemClickListener clickListener,
                                MediaHandler mediaHandler,
                                MessageSelectedListener messageListener) {
        super(diffCallback);
        this.diffCallback = diffCallback;
        this.context = context;
        this.user = currentUser;
        this.conversation = conversation;
        this.messages = conversation.getMessages();
        this.itemListener = actionListener;
        this.clickListener = clickListener;
        this.messageListener = messageListener;
        inflater = LayoutInflater.from(context);
        this.mediaHandler = mediaHandler;
        this.mediaLoader = loader;
    }

    /**
     * Diff callback for messages; messages whose group state changed are always
     * treated as changed.
     */
    private static class MessageDiffCallback extends DiffUtil.ItemCallback<InboxMessage> {
        /**
         * Declared volatile because ListAdapter computes the diff on a background thread while
         * this field is replaced on the thread calling submitMessages. A fresh list is assigned
         * each time rather than clearing this one.
         */
        private volatile ArrayList<InboxMessage> changedMessages = new ArrayList<>();

        @Override
        public boolean areItemsTheSame(InboxMessage oldItem, InboxMessage newItem) {
            // Identity is the message id, so a message edited under the same id is matched and
            // then compared by areContentsTheSame; a null on either side never matches.
            return oldItem != null && newItem != null && oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(InboxMessage oldItem, InboxMessage newItem) {
            // Read once into a local, so both contains checks see the same list even if
            // submitMessages installs a new one mid-diff.
            ArrayList<InboxMessage> changed = changedMessages;
            // A message whose group-end flag moved is reported as changed even when equals would
            // call it identical, so its row is rebound with the new flag.
            if (changed.contains(oldItem) || changed.contains(newItem)) {
                return false;
            } else if (oldItem != null && newItem != null) {
                return oldItem.equals(newItem);
            }
            return false;
        }
    }

    /**
     * Example: the old copy holds other-user messages A then B from one sender, so A maps to false
     * and B, being last, to true. If C from the same sender is appended, B drops to false. C is
     * missing from the old map and compares true against null. B and C are marked; A keeps false
     * and is not.
     */
    private void updateChangedMessages() {
        ArrayList<InboxMessage> changedMessages = new ArrayList<>();
        try {
            if (submittedMessages != null) {

                Map<InboxMessage, Boolean> oldMessages = buildReadMap(submittedMessages);
                Map<InboxMessage, Boolean> newMessages = buildReadMap(messages);
                for (InboxMessage message : newMessages.keySet()) {
                    if (message != null) {
                        Boolean isRead = newMessages.get(message);
                        // Lookup is by message, so a message present in both lists finds its old
                        // flag. A message absent from the old map gets null, which never equals a
                        // Boolean, so newly added messages always count. Messages found only in
                        // the old list are not visited.
                        if (isRead != null && !isRead.equals(oldMessages.get(message))) {
                            changedMessages.add(message);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // A failure is only reported. Whatever was collected before it is still installed
            // below, and the submit goes ahead.
            ErrorLogger.report(e);
        }
        // Must be set before submitList runs, so the diff it starts sees this list.
        diffCallback.changedMessages = changedMessages;
    }

    /**
     * Any failure, and any position getItem can no longer resolve, falls back to MESSAGE_SYSTEM.
     * getMessageType only yields types that onCreateViewHolder handles, so every returned type can
     * be created.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            final InboxMessage message = getItem(position);
            if (message != null) {
                return getMessageType(message);
            }


        } catch (Throwable e) {
            ErrorLogger.report(e);
        }
        return MESSAGE_SYSTEM;
    }

    /**
     * Submits a copy of the current messages, after collecting the messages whose
     * group state changed since the last submission.
     */
    public void submitMessages() {
        // Must run before the copy replaces submittedMessages, since it compares the previous copy
        // with the current list.
        updateChangedMessages();
        // A new list object is needed because ListAdapter ignores a submitList call with the
        // instance it already holds, so resubmitting the mutated live list would show nothing.
        ArrayList<InboxMessage> newList = new ArrayList<>(this.messages);
        submitList(newList);
        // Stored immediately rather than when the diff finishes, so the next call compares against
        // this snapshot.
        submittedMessages = newList;
    }

    /**
     * Finds item position by given id
     *
     * @param id id of message to find
     * @return position of found message or -1 otherwise.
     */
    public int findPositionById(int id) {
        // A linear scan over the submitted list, not messages, so a message added since the last
        // submitMessages is not found; a null from getItem is skipped.
        for (int i = 0; i < getItemCount(); i++) {
            InboxMessage message = getItem(i);
            if (message != null && message.getId() == id) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * Maps every message from the other user to whether it is the last one of its group.
     *
     * @param messages Current list of messages
     */
    private Map<InboxMessage, Boolean> buildReadMap(ArrayList<InboxMessage> messages) {
        // A null list yields an empty map rather than an exception.
        if (messages == null) {
            return new HashMap<>();
        }
        Map<InboxMessage, Boolean> readMap = new HashMap<>();
        int messageCount = messages.size();
        for (int j = 0; j < messageCount; j++) {
            InboxMessage current = messages.get(j);
            // Only messages from other users get an entry. Own messages, and those whose user or
            // session user is missing, are left out, so they never count as changed.
            if (!isFromOtherUser(current)) {
                continue;
            }
            readMap.put(current, false);
            // Set true if last Message
            if (j == messageCount - 1) {
                // The final message always ends its group, so the scan of following messages is
                // skipped.
                readMap.put(current, true);
                continue;
            }
            // Otherwise the flag is true when the next non-deleted message has another sender or
            // only deleted placeholders follow.
            if (isTimestampNeeded(current, j, messages)) {
                readMap.put(current, true);
            } else {
                readMap.put(current, false);
            }
        }
        return readMap;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final InboxMessage current = getItem(position);
        // the view is binded while submitting the messages.
        if (current == null) {
            return;
        }
        int previousViewType = -1;
        // The bound is getItemCount(), the submitted size, so the last row gets -1 because it has
        // no following row.
        if (position < getItemCount() - 1) {
            previousViewType = getItemViewType(position + 1);
        }

        // The holder's own type is used rather than recomputing it from current, so each cast
        // below matches the class onCreateViewHolder built for that type.
        int type = holder.getItemViewType();
        switch (type) {
            // Left rows receive isGroupEnd, which walks messages with an adapter position, so the
            // live list and the submitted copy must be in the same order for the flag to be right.
            case MESSAGE_TYPE_TEXT_LEFT: {
                ((TextLeftViewHolder) holder).bind(current,
                        position,
                        getItemCount(),
                        previousViewType,
                        isGroupEnd(current, position, messages),
                        messageIds);
                break;
            }
            case MESSAGE_TYPE_PHOTO_LEFT: {
                ((PhotoLeftViewHolder) holder).bind(current,
                        position,
                        getItemCount(),
                        previousViewType,
                        isGroupEnd(current, position, messages),
                        messageIds);
                break;
            }
            case MESSAGE_TYPE_VIDEO_LEFT: {
                ((VideoLeftViewHolder) holder).bind(current,
                        position,
                        getItemCount(),
                        previousViewType,
                        isGroupEnd(current, position, messages),
                        messageIds);
                break;
            }
            case MESSAGE_TYPE_FLASH_LEFT: {
                ((FlashLeftViewHolder) holder).bind(current,
                        position,
                        getItemCount(),
                        previousViewType,
                        isGroupEnd(current, position, messages),
                        messageIds);
                break;
            }
            case MESSAGE_TYPE_AUDIO_LEFT: {
                ((AudioLeftViewHolder) holder).bind(current,
                        position,
                        getItemCount(),
                        previousViewType,
                        isGroupEnd(current, position, messages),
                        messageIds);
                break;
            }
            case MESSAGE_TYPE_STICKER_LEFT: {
                ((StickerLeftViewHolder) holder).bind(current,
                        position,
                        getItemCount(),
                        previousViewType,
                        isGroupEnd(current, position, messages),
                        messageIds);
                break;
            }
            case MESSAGE_TYPE_GIPHY_LEFT: {
                ((GiphyLeftViewHolder) holder).bind(current,
                        position,
                        getItemCount(),
                        previousViewType,
                        isGroupEnd(current, position, messages),
                        messageIds);
                break;
            }
            case MESSAGE_TYPE_TEXT_RIGHT: {
                TextRightViewHolder textRightViewHolder = (TextRightViewHolder) holder;
                // Every right-side case sets the seen timestamp before bind and passes
                // isFollowedBySystem where left-side cases pass isGroupEnd.
                textRightViewHolder.setSeenTimes(conversation.getSeenTimestamp());
                textRightViewHolder.bind(current,
                        position,
                        getItemCount(),
                        previousViewType,
                        isFollowedBySystem(position),
                        messageIds);
                break;
            }
            case MESSAGE_TYPE_PHOTO_RIGHT: {
                PhotoRightViewHolder photoRightViewHolder = (PhotoRightViewHolder) holder;
                photoRightViewHolder.setSeenTimes(conversation.getSeenTimestamp());
                photoRightViewHolder.bind(current,
                        position,
                        getItemCount(),
                        previousViewType,
                        isFollowedBySystem(position),
                        messageIds);
                break;
            }
            case MESSAGE_TYPE_VIDEO_RIGHT: {
                VideoRightViewHolder videoRightViewHolder = (VideoRightViewHolder) holder;
                videoRightViewHolder.setSeenTimes(conversation.getSeenTimestamp());
                videoRightViewHolder.bind(current,
                        position,
                        getItemCount(),
                        previousViewType,
                        isFollowedBySystem(position),
                        messageIds);
                break;
            }
            case MESSAGE_TYPE_FLASH_RIGHT: {
                FlashRightViewHolder flashRightViewHolder = (FlashRightViewHolder) holder;
                flashRightViewHolder.setSeenTimes(conversation.getSeenTimestamp());
                flashRightViewHolder.bind(current,
                        position,
                        getItemCount(),
                        previousViewType,
                        isFollowedBySystem(position),
                        messageIds);
                break;
            }
            case MESSAGE_TYPE_AUDIO_RIGHT: {
                AudioRightViewHolder audioRightViewHolder = (AudioRightViewHolder) holder;
                audioRightViewHolder.setSeenTimes(conversation.getSeenTimestamp());
                audioRightViewHolder.bind(current,
                        position,
                        getItemCount(),
                        previousViewType,
                        isFollowedBySystem(position),
                        messageIds);
                break;
            }
            case MESSAGE_TYPE_STICKER_RIGHT: {
                StickerRightViewHolder stickerRightViewHolder = (StickerRightViewHolder) holder;
                stickerRightViewHolder.setSeenTimes(conversation.getSeenTimestamp());
                stickerRightViewHolder.bind(current,
                        position,
                        getItemCount(),
                        previousViewType,
                        isFollowedBySystem(position),
                        messageIds);
                break;
            }
            case MESSAGE_TYPE_GIPHY_RIGHT: {
                GiphyRightViewHolder giphyRightViewHolder = (GiphyRightViewHolder) holder;
                giphyRightViewHolder.setSeenTimes(conversation.getSeenTimestamp());
                giphyRightViewHolder.bind(current,
                        position,
                        getItemCount(),
                        previousViewType,
                        isFollowedBySystem(position),
                        messageIds);
                break;
            }
            // System rows get the conversation instead of neighbour information.
            // MESSAGE_EMPTY_DELETED_TEXT has no case, so its holder keeps the view it was inflated
            // with.
            case MESSAGE_SYSTEM: {
                SystemMessageViewHolder systemMessageViewHolder = (SystemMessageViewHolder) holder;
                systemMessageViewHolder.bind(current,
                        conversation,
                        position,
                        messageIds);
                break;
            }
        }
    }

    /**
     * Checks whether the message at {@code currentPos} is followed by a special message type.
     *
     * @param currentPos Current message position in messages list
     * @return true if the next message has a special message type.
     */
    private boolean isFollowedBySystem(int currentPos) {
        int nextMessagePos = currentPos + 1;
        boolean isSystemMsg = false;


        // The loop only runs while the row at nextMessagePos has a special type, and the if
        // repeats that test, so the first pass returns true. The answer therefore depends only on
        // the row at currentPos + 1; for example, currentPos 4 checks row 5 and stops. The bound
        // is messages.size(), while the types come from the submitted list via getItemViewType.
        while (nextMessagePos < messages.size() && MessageTypeUtils.isSpecialMessageType(getItemViewType(nextMessagePos))) {
            if (MessageTypeUtils.isSpecialMessageType(getItemViewType(nextMessagePos)) || getItemViewType(nextMessagePos) == MESSAGE_SYSTEM || (getItemViewType(nextMessagePos) == MESSAGE_EMPTY_DELETED_TEXT && nextMessagePos == messages.size() - 1)) {
                isSystemMsg = true;
                break;
            }
            nextMessagePos++;
        }

        return isSystemMsg;
    }

    /**
     * Each holder is paired with a layout binding and a resource; right-side text and video reuse
     * TextLeftLayout and VideoLeftLayout with right-side resources. Every type getItemViewType can
     * return has a case, so the result is not null.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case MESSAGE_TYPE_TEXT_LEFT:
                viewHolder = new TextLeftViewHolder(new TextLeftLayout(inflater, parent, R.layout.view_left_message_text),
                        itemListener,
                        clickListener, messageListener, (Activity) context);
                break;
            case MESSAGE_TYPE_PHOTO_LEFT:
                viewHolder = new PhotoLeftViewHolder(new ImagePagerMessageItemBinding(inflater, parent, R.layout.view_left_message_photo),
                        itemListener,
                        clickListener, messageListener, (Activity) context);
                break;
            case MESSAGE_TYPE_VIDEO_LEFT:
                viewHolder = new VideoLeftViewHolder(new VideoLeftLayout(inflater, parent, R.layout.view_left_message_video),
                        itemListener,
                        clickListener, messageListener, (Activity) context);
                break;
            // Flash holders are the only ones given mediaHandler, and audio holders the only ones
            // given the shared AudioPlayer.
            case MESSAGE_TYPE_FLASH_LEFT:
                viewHolder = new FlashLeftViewHolder(new FlashLeftLayout(inflater, parent, R.layout.view_left_message_flash),
                        itemListener,
                        clickListener, messageListener, mediaHandler, (Activity) context);
                break;
            case MESSAGE_TYPE_AUDIO_LEFT:
                viewHolder = new AudioLeftViewHolder(mediaLoader, new AudioLayout(inflater, parent, R.layout.view_left_message_audio),
                        itemListener,
                        clickListener, messageListener, (Activity) context);
                break;
            case MESSAGE_TYPE_STICKER_LEFT:
                viewHolder = new StickerLeftViewHolder(new ImageMessageItemBinding(inflater, parent, R.layout.view_left_message_sticker),
                        itemListener,
                        clickListener, messageListener, (Activity) context);
                break;
            case MESSAGE_TYPE_GIPHY_LEFT:
                viewHolder = new GiphyLeftViewHolder(new GiphyLayout(inflater, parent, R.layout.view_left_message_giphy),
                        itemListener,
                        clickListener, messageListener, (Activity) context);
                break;
            case MESSAGE_TYPE_TEXT_RIGHT:
                viewHolder = new TextRightViewHolder(new TextLeftLayout(inflater, parent, R.layout.view_right_message_text),
                        itemListener,
                        clickListener, messageListener, (Activity) context);
                break;
            case MESSAGE_TYPE_PHOTO_RIGHT:
                viewHolder = new PhotoRightViewHolder(new ImagePagerMessageItemBinding(inflater, parent, R.layout.view_right_message_photo),
                        itemListener,
                        clickListener, messageListener, (Activity) context);
                break;
            case MESSAGE_TYPE_VIDEO_RIGHT:
                viewHolder = new VideoRightViewHolder(new VideoLeftLayout(inflater, parent, R.layout.view_right_message_video),
                        itemListener,
                        clickListener, messageListener, (Activity) context);
                break;
            case MESSAGE_TYPE_FLASH_RIGHT:
                viewHolder = new FlashRightViewHolder(new FlashRightLayout(inflater, parent, R.layout.view_right_message_flash),
                        itemListener,
                        clickListener, messageListener, mediaHandler, (Activity) context);
                break;
            case MESSAGE_TYPE_AUDIO_RIGHT:
                viewHolder = new AudioRightViewHolder(mediaLoader,
                        new AudioLayout(inflater, parent, R.layout.view_right_message_audio),
                        itemListener,
                        clickListener, messageListener, (Activity) context);
                break;
            case MESSAGE_TYPE_STICKER_RIGHT:
                viewHolder = new StickerRightViewHolder(new ImageMessageItemBinding(inflater, parent, R.layout.view_right_message_sticker),
                        itemListener,
                        clickListener, messageListener, (Activity) context);
                break;
            case MESSAGE_TYPE_GIPHY_RIGHT:
                viewHolder = new GiphyRightViewHolder(new GiphyLayout(inflater, parent, R.layout.view_right_message_giphy),
                        itemListener,
                        clickListener, messageListener, (Activity) context);
                break;
            case MESSAGE_SYSTEM:
                // Inflated without attaching to parent, since RecyclerView adds the view itself.
                View view = inflater.inflate(R.layout.view_system_message_item, parent, false);
                viewHolder = new SystemMessageViewHolder(view,
                        itemListener);
                break;
            case MESSAGE_EMPTY_DELETED_TEXT:
                View emptyMsgView = inflater.inflate(R.layout.view_empty_message_item, parent, false);
                // The placeholder holder is given no listeners, unlike every other holder created
                // here.
                viewHolder = new EmptyMessageViewHolder(emptyMsgView);
                break;
        }
        return viewHolder;
    }

    /**
     * Gets the message at {@code position}, catching the exception raised when the
     * position is no longer in the list maintained by the ListAdapter.
     *
     * @param position position to get
     * @return message at {@code position} or null if it does not exist anymore.
     */
    @Override
    public InboxMessage getItem(int position) {
        try {
            return super.getItem(position);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        // Every caller in this class checks for this null: binding returns early, the view type
        // falls back to MESSAGE_SYSTEM, and findPositionById skips the position.
        return null;
    }

    /**
     * Checks whether the message ends a group of messages from the same sender,
     * skipping deleted flash messages that follow it.
     *
     * @param current  Message to be compared with the next messages.
     * @param position Position of current message in the list of messages.
     * @param messages Full list of the messages.
     * @return <bold>true</bold> if the next message has a different sender or only deleted
     * messages follow.
     */
    private boolean isTimestampNeeded(InboxMessage current, int position, ArrayList<InboxMessage> messages) {
        // validCount is the number of messages after position; for example, size 5 at position 2
        // gives 2.
        int index = messages.size() - position;
        int validCount = index - 1;
        boolean senderChanged = false;
        int deletedCount = 0;
        // skip deleted flash messages
        for (int i = position + 1; i < messages.size(); i++) {
            InboxMessage next = messages.get(i);
            // Deleted placeholders are counted and skipped, so a group can end across them.
            if (next != null && getMessageType(next) == MESSAGE_EMPTY_DELETED_TEXT) {
                deletedCount++;
                continue;
            }
            // Only the first non-deleted message decides. A missing user on either side, or a null
            // message, counts as the same sender.
            if (current.getUser() != null && messages.get(i) != null && messages.get(i).getUser() != null
                    && current.getUser().getId() != messages.get(i).getUser().getId()) {
                senderChanged = true;
            }
            break;
        }

        // With five messages at position 2: if messages 3 and 4 are both deleted placeholders,
        // deletedCount 2 equals validCount 2 and the result is true. If 3 is deleted and 4 has the
        // same sender, the result is false. A last message gives 0 == 0, which is true.
        return senderChanged || validCount == deletedCount;
    }


    /**
     * Checks the next messages, skipping deleted ones, to find out whether the message
     * is the last one of its group.
     *
     * @param message  The current item under inspection.
     * @param position Current position.
     * @param messages List of whole messages.
     * @return <code>true</code> if it is the last message of its group.
     */
    private boolean isGroupEnd(InboxMessage message, int position, ArrayList<InboxMessage> messages) {
        try {
            boolean isLast = false;
            // validCount is the number of rows after position, measured on messages.
            int index = messages.size() - position;
            int validCount = index - 1;
            int deletedCount = 0;
            // traverse through deleted messages
            for (int i = position + 1; i < messages.size(); i++) {
                // Types come from the submitted list via getItemViewType, while the loop bound is
                // messages.size().
                int nextViewType = getItemViewType(i);
                if (nextViewType != MESSAGE_EMPTY_DELETED_TEXT) {
                    // The first row that is not a deleted placeholder settles the result. A
                    // special type from the same sender id keeps isLast false; any other row makes
                    // it true.
                    if (MessageTypeUtils.isSpecialMessageType(nextViewType)) {
                        //in case sender is same just set last to false
                        if (message.getUser().getId() == messages.get(i).getUser().getId()) {
                            break;
                        }
                    } else if (MessageTypeUtils.isSpecialMessageType(nextViewType) && nextViewType != MESSAGE_SYSTEM
                            && (getItemViewType(i) != MESSAGE_EMPTY_DELETED_TEXT || i != messages.size() - 1)) {
                        continue;
                    }
                    isLast = true;
                    break;
                }
                deletedCount++;
            }

            // isLast is still false here only after a same-sender break or after the loop ran out.
            // The counts match only in the second case, so trailing deleted rows, or no following
            // rows, end the group; for example, size 4 at position 1 with rows 2 and 3 deleted
            // gives 2 == 2.
            if (!isLast && validCount == deletedCount) {
                isLast = true;
            }

            return isLast;
        } catch (Throwable e) {
            // A failure yields false, so the row is shown as mid-group.
            ErrorLogger.report(e);
            return false;
        }
    }

    /**
     * Formats a message time, adding the date when it is at least a day old.
     *
     * @param created_at Date as per format
     *                   yyyy-MM-dd'T'HH:mm:ss
     * @return Formatted time
     */
    public static String formatTime(String created_at) {
        Date date;
        try {
            // A string containing 'Z' anywhere goes to IsoDateFormat. Any other string goes
            // through SimpleDateFormat, whose pattern expects a zone offset after the seconds.
            if (created_at.contains("Z")) {
                IsoDateFormat isoDateFormat = new IsoDateFormat();
                date = isoDateFormat.parse(created_at);
            } else {
                //convert time base on timzone
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.getDefault());
                formatter.setTimeZone(TimeZone.getTimeZone(Time.getCurrentTimezone()));
                date = formatter.parse(created_at);
            }
        } catch (Exception e1) {
            // A null argument fails at contains, and any parse error lands here too. The caller
            // then gets an empty string, never an exception.
            e1.printStackTrace();
            return "";
        }
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);
        Calendar cal2 = Calendar.getInstance();
        Date dt2 = new Date();
        // dt2 holds the current time in milliseconds.
        dt2.setTime(cal2.getTime().getTime());

        // 60*60*1000*24 is 86,400,000 ms, one day, and fits in an int. A message 25 hours old gets
        // the date and time; one 2 hours old, or one dated in the future with a negative
        // difference, gets only the time. Both patterns begin with a space, which is part of the
        // returned text.
        if ((dt2.getTime() - date.getTime()) >= 60 * 60 * 1000 * 24) {
            return (String) DateFormat.format(" MMM dd, hh:mm a", date);
        } else {
            return (String) DateFormat.format(" hh:mm a", date);
        }
    }

    /**
     * Determines if the message is from other user or not.
     *
     * @param message Message to be checked.
     * @return <bold>true</bold> if it is from other user otherwise <bold>false</bold>
     */
    private static boolean isFromOtherUser(InboxMessage message) {

        // Compares inbox ids with the session user, not the adapter's user field. A null message,
        // message user or session user gives false.
        return (message != null
                && message.getUser() != null
                && UserSession.getInstance().getCurrentUser() != null
                && message.getUser().getInboxUserId()
                != UserSession.getInstance().getCurrentUser().getInboxUserId());
    }

    /**
     * Gets message type based on message user id and current user id.
     *
     * @param message Current message
     * @return view type
     */
    private int getMessageType(InboxMessage message) {
        int type = MESSAGE_SYSTEM;

        InboxUser messageUser = message.getUser();
        long now = System.currentTimeMillis();
        int expiredSeconds = message.getFlashDuration();
        long diffTime = (now - message.getViewedAt()) / 1000;
        // mE is true when the sender's inbox id matches the adapter's user; a null sender makes it
        // false.
        boolean mE = (messageUser != null && messageUser.getInboxUserId() == user.getInboxUserId());

        // Another user's flash message with both flashDuration and viewedAt positive is shown as a
        // deleted placeholder, while own flash messages keep their flash layout through
        // getLayoutType.
        if (message.getFlashDuration() > 0 && message.getViewedAt() > 0 && !mE) {
            type = MESSAGE_EMPTY_DELETED_TEXT;
        } else if (mE) {
            // Own messages use the right side layouts.
            type = getLayoutType(message, true);
        } else if (messageUser != null && messageUser.getId() != 0) {
            // Only reached for other users' messages; a null sender or sender id 0 leaves
            // MESSAGE_SYSTEM, so such messages render as system rows.
            type = getLayoutType(message, false);
        }
        return type;
    }


    /**
     * Checks run in a fixed priority: flash, sticker, giphy, photos, video with a non-empty url,
     * audio with a non-null url, then text. For example, a sticker message that also carries
     * photos becomes a sticker row, and any positive flash duration wins whatever else is
     * attached.
     */
    private int getLayoutType(InboxMessage message, boolean ownMessage) {
        // A null message maps to the deleted placeholder.
        if (message == null) {
            return MESSAGE_EMPTY_DELETED_TEXT;
        }

        if (message.getFlashDuration() > 0) {
            return ownMessage ? MESSAGE_TYPE_FLASH_RIGHT : MESSAGE_TYPE_FLASH_LEFT;
        }
        if ("sticker".equals(message.getMessageType())) {
            return ownMessage ? MESSAGE_TYPE_STICKER_RIGHT : MESSAGE_TYPE_STICKER_LEFT;
        } else if ("giphy".equals(message.getMessageType())) {
            return ownMessage ? MESSAGE_TYPE_GIPHY_RIGHT : MESSAGE_TYPE_GIPHY_LEFT;
        } else if (!AppUtils.isEmptyCollection(message.getAttachedPhotos())) {
            return ownMessage ? MESSAGE_TYPE_PHOTO_RIGHT : MESSAGE_TYPE_PHOTO_LEFT;
        } else if (message.getAttachedVideo() != null && !TextUtils.isEmpty(message.getAttachedVideo().getUrl())) {
            return ownMessage ? MESSAGE_TYPE_VIDEO_RIGHT : MESSAGE_TYPE_VIDEO_LEFT;
        } else if (message.getAttachedAudio() != null && message.getAttachedAudio().getUrl() != null) {
            return ownMessage ? MESSAGE_TYPE_AUDIO_RIGHT : MESSAGE_TYPE_AUDIO_LEFT;
        } else {
            return ownMessage ? MESSAGE_TYPE_TEXT_RIGHT : MESSAGE_TYPE_TEXT_LEFT;
        }
    }

    /**
     * Callback interface for clicks on message items.
     */
    public interface ItemClickListener {
        void onItemClick(View v, int pos);

        /**
         * Invoked when is fullscreen toggled.
         *
         * @param v            The view on which the user action has occurred
         * @param pos          position of the current view in the list
         * @param isFullscreen true if full screen is enabled otherwise false
         */
        void onItemToggled(View v, int pos, boolean isFullscreen);
    }

    /**
     * Callback interface for actions on message items.
     */
    public interface ItemActionListener {
        void onItemAction(int pos);

        void onItemViewAction(View v, int pos);
    }

    /**
     * Callback interface respond to message selection.
     */
    public interface MessageSelectedListener {
        void onMessageSelected(InboxMessage message);
    }

    /** The conversation screen's name for ItemActionListener. */
    public interface MessageTapListener extends ItemActionListener {
    }

    /**
     * The conversation screen's ItemClickListener: a row's long press (onItemClick) asks to
     * delete the message.
     */
    public interface MessageActionListener extends ItemClickListener {
        void onItemLongClicked(View v, int pos);

        @Override
        default void onItemClick(View v, int pos) {
            // Every onItemClick a holder reports to a MessageActionListener arrives at
            // onItemLongClicked, so implementers need only that method.
            onItemLongClicked(v, pos);
        }
    }

}
