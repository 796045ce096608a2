/*
 * Base holder for every inbox message row. For incoming messages, bind styles the bubble and
 * avatar; for outgoing ones, it sets the tinted bubble, long-press, resend button and seen label.
 * It then adds the time label and tap-to-select shared by all rows. Subclasses call super.bind
 * first and then bind their own content, often replacing the background chosen here. Selection
 * lives in the caller's selectedItems list, which toggleSelection changes in place before
 * notifying selectionListener.
 */
package com.mingle.twine.inbox.media;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mingle.EuropianMingle.R;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.InboxSeenTime;
import com.mingle.inbox.model.InboxUser;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.models.User;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.adapters.InboxMessageAdapter;
import com.mingle.twine.ui.layouts.MessageItemBinding;
import com.mingle.twine.utils.ImageLoader;
import com.mingle.twine.utils.TimeFormatter;

import lib.mobile.core.utils.DeviceUtils;
import shared.core.common.utils.ErrorLogger;
import app.util.date.DateUtils2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

public class MessageViewHolder extends RecyclerView.ViewHolder {
    protected MessageItemBinding binding;
    /**
     * Fixed at construction; it decides which of the two branches in bind applies, so a holder
     * never switches sides.
     */
    protected final boolean incoming;
    protected InboxMessageAdapter.ItemActionListener selectionListener;
    /**
     * Held by reference from setSeenTimes; bindSeenStatus reads it on each bind and does nothing
     * while it is null or empty.
     */
    protected ArrayList<InboxSeenTime> seenTimes;
    protected InboxMessageAdapter.ItemClickListener longClickListener;
    protected InboxMessageAdapter.MessageSelectedListener actionListener;

    /**
     * A weak reference, so this holder does not keep the activity reachable; every use must check
     * get() for null.
     */
    protected WeakReference<Activity> activityRef;

    public MessageViewHolder(MessageItemBinding itemBinding,
                             InboxMessageAdapter.ItemActionListener listener,
                             InboxMessageAdapter.ItemClickListener longClickListener,
                             InboxMessageAdapter.MessageSelectedListener actionListener,
                             Activity activity, boolean incoming) {
        super(itemBinding.root);
        this.binding = itemBinding;
        this.incoming = incoming;
        this.selectionListener = listener;
        this.longClickListener = longClickListener;
        this.actionListener = actionListener;
        this.activityRef = new WeakReference<>(activity);
    }

    public void setSeenTimes(ArrayList<InboxSeenTime> seenTimes) {
        this.seenTimes = seenTimes;
    }


    /**
     * position == size - 1 marks the last row, which always gets the end bubble. type is compared
     * through isSpecialMessageType.
     */
    protected void bind(InboxMessage inboxMessage, int position, int size, int type, boolean isTopSticker, ArrayList<Integer> selectedItems) {
        if (inboxMessage == null) return;
        if (incoming) {
            binding.messageContainer.setOnTouchListener(null);
            // Example: with size 5, position 4 is the last row and gets the end-left bubble with a
            // visible avatar, whatever its type.
            if (position == size - 1) {
                binding.messageContainer.setBackgroundResource(R.drawable.tw_message_end_left);
                binding.avatar.setVisibility(View.VISIBLE);

            } else {
                // Types 10 to 16 in the middle of the list hide the avatar with INVISIBLE, which
                // keeps its space so the bubbles stay aligned.
                if (isSpecialMessageType(type)) {
                    binding.avatar.setVisibility(View.INVISIBLE);
                    binding.messageContainer.setBackgroundResource(R.drawable.tw_message_left);


                } else {
                    // Special types were handled above, so only type 3 reaches the isTopSticker
                    // choice here. The top sticker keeps the avatar and end bubble; otherwise the
                    // avatar is hidden and the plain left bubble is used.
                    if (type == 3 || isSpecialMessageType(type) && type != 0) {
                        if (isTopSticker) {
                            binding.avatar.setVisibility(View.VISIBLE);
                            binding.messageContainer.setBackgroundResource(R.drawable.tw_message_end_left);

                        } else {
                            binding.avatar.setVisibility(View.INVISIBLE);
                            binding.messageContainer.setBackgroundResource(R.drawable.tw_message_left);

                        }

                    } else {
                        binding.avatar.setVisibility(View.VISIBLE);
                        binding.messageContainer.setBackgroundResource(R.drawable.tw_message_end_left);

                    }

                }
            }

            bindAvatar(binding.avatar, inboxMessage, position);
        } else {
            // seen status is hidden until it is checked below
            if (binding.seenStatus != null) {
                // Hidden on every bind so a recycled row does not keep another message's seen
                // label. bindSeenStatus makes it visible only on a match.
                binding.seenStatus.setVisibility(View.GONE);
            }
            if (position == size - 1) {
                DeviceUtils.setTintedBackground(binding.messageContainer, R.drawable.tw_message_end_right, R.color.tw_primaryColor);

            } else {

                // In the middle of the list, ordinary types get the plain right bubble and types
                // 10 to 16 get the end bubble, both tinted with the primary colour.
                if (!isSpecialMessageType(type)) {// a normal message
                    DeviceUtils.setTintedBackground(binding.messageContainer, R.drawable.tw_message_right, R.color.tw_primaryColor);

                } else {//special case
                    if (isSpecialMessageType(type) || type == 0) {
                        DeviceUtils.setTintedBackground(binding.messageContainer, R.drawable.tw_message_end_right, R.color.tw_primaryColor);

                    } else if (isTopSticker) {
                        DeviceUtils.setTintedBackground(binding.messageContainer, R.drawable.tw_message_end_right, R.color.tw_primaryColor);

                    } else {
                        DeviceUtils.setTintedBackground(binding.messageContainer, R.drawable.tw_message_right, R.color.tw_primaryColor);
                    }
                }
            }

            // Reads getAdapterPosition at click time, so the callback gets the row's current
            // position even after items move.
            binding.messageContainer.setOnLongClickListener(v -> {
                // Trigger the callback
                if (longClickListener != null && !isSpecialMessageType(getItemViewType()))
                    longClickListener.onItemClick(v, getAdapterPosition());
                // Return true to signify the click was handled
                return true;
            });

            if ("".equalsIgnoreCase(inboxMessage.getStatus())) {
                binding.resendButton.setVisibility(View.VISIBLE);
                // Hides the button before calling actionListener; with no listener set, a tap does
                // nothing.
                binding.resendButton.setOnClickListener(view -> {
                    if (null != actionListener) {
                        binding.resendButton.setVisibility(View.GONE);
                        actionListener.onMessageSelected(inboxMessage);
                    }
                });
            } else {
                binding.resendButton.setVisibility(View.GONE);
            }
            // check seen message status
            bindSeenStatus(binding.seenStatus, inboxMessage);
        }
        bindTimeLabel(binding.messageContainer, binding.timeLabel, inboxMessage, position, selectedItems);
    }

    private void bindTimeLabel(View bindable, TextView timeLabel, InboxMessage inboxMessage, int position, ArrayList<Integer> selectedItems) {
        // The text is set on every bind, but the label shows only while this row's position is in
        // selectedItems.
        timeLabel.setText(TimeFormatter.formatTimeAgo(timeLabel.getContext(), inboxMessage.getCreatedAt(), ""));
        if (selectedItems.contains(position)) {
            timeLabel.setVisibility(View.VISIBLE);
        } else {
            timeLabel.setVisibility(View.GONE);
        }
        // A tap toggles the row using getAdapterPosition at click time, not the position passed to
        // bind.
        bindable.setOnClickListener(v -> toggleSelection(selectedItems, getAdapterPosition()));
    }

    /**
     * Flips pos in the shared list in place, then notifies selectionListener. For example, [5, 2]
     * with pos 2 becomes [5], and [5] with pos 2 becomes [5, 2].
     */
    public void toggleSelection(ArrayList<Integer> selectedItems, int pos) {
        // Check if an item is selected or not, if yes then unselect it and vise-versa
        if (selectedItems.contains(pos)) {
            // Boxing matters: remove(int) removes by index, so on [5, 2] remove(2) would throw
            // instead of removing the value 2.
            selectedItems.remove(Integer.valueOf(pos));
        } else {
            selectedItems.add(pos);
        }
        try {
            // The list has already changed at this point. The listener is skipped for NO_POSITION,
            // and any exception it throws is logged rather than propagated out of the click.
            if (null != selectionListener && pos != RecyclerView.NO_POSITION) {
                selectionListener.onItemAction(pos);
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }


    // bind sender avatar
    private void bindAvatar(ImageView bindable, InboxMessage inboxMessage, int pos) {
        final InboxUser user = inboxMessage.getUser();
        // Reset first, so a recycled row shows the verified badge only if this user qualifies
        // below.
        ImageView imgVerified2 = binding.verifiedIcon;
        if (imgVerified2 != null) {
            imgVerified2.setVisibility(View.GONE);
        }

        if (user != null) {

            if (!TextUtils.isEmpty(user.getProfilePhotoUrl())) {
                ImageLoader.with(TwineApplication.getInstance())
                        .load(user.getProfilePhotoUrl())
                        .placeholder(R.drawable.tw_small_image_holder)
                        .error(R.drawable.tw_small_image_holder)
                        .centerCrop().listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On failure, one more load with the same placeholder and error images is
                        // posted to the main thread. Returning false still lets Glide show the
                        // error drawable meanwhile.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            ImageLoader.with(TwineApplication.getInstance())
                                    .load(user.getProfilePhotoUrl() + "")
                                    .placeholder(R.drawable.tw_small_image_holder)
                                    .error(R.drawable.tw_small_image_holder)
                                    .centerCrop()
                                    .into(bindable);
                        });
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(bindable);
            } else {
                bindable.setImageResource(R.drawable.tw_small_image_holder);
            }
            // Relies on bind having set the avatar's visibility before calling bindAvatar; an
            // invisible avatar never shows the badge.
            if (binding.avatar != null && binding.avatar.getVisibility() == View.VISIBLE) {
                if (binding.verifiedIcon != null) {
                    if (user.isVerified()) {
                        binding.verifiedIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // Set even when user is null, in which case the click returns early. A click on another
        // user's avatar passes the avatar view and current adapter position to selectionListener;
        // the signed-in user's own avatar does nothing.
        bindable.setOnClickListener(v -> {
            // only avatars of other users react to a click
            User current = UserSession.getInstance().getCurrentUser();
            if (current == null || user == null) return;
            if (user.getInboxUserId() != current.getInboxUserId()) {
                if (selectionListener != null) {
                    selectionListener.onItemViewAction(bindable, getAdapterPosition());
                }
            }
        });
    }


    private void bindSeenStatus(TextView view, InboxMessage inboxMessage) {
        User user = UserSession.getInstance().getCurrentUser();
        // No signed-in user, or an expired power account, leaves the label hidden as bind left it.
        if (user == null || user.isPowerAccountExpired()) {
            return;
        }
        long messageTime = DateUtils2.parseDateToMillis(inboxMessage.getCreatedAt(), "");
        if (seenTimes == null || activityRef == null || activityRef.get() == null || seenTimes.size() <= 0) {
            return;
        }
        // Only the first matching entry with a seen time at or after the message's creation time
        // shows the label. For example, a message created at 1000 ms matches an entry seen at 1500
        // ms, but not one seen at 900 ms.
        for (InboxSeenTime item : seenTimes) {
            // only own messages without flash duration show the seen status
            if (item.getSeenMessageId() == inboxMessage.getId()
                    && inboxMessage.getUser().getInboxUserId() == user.getInboxUserId()
                    && inboxMessage.getFlashDuration() == 0 && messageTime > 0) {
                String time = item.getSeenAt();
                if (!TextUtils.isEmpty(time) && messageTime <= DateUtils2.parseDateToMillis(time, "")) {
                    view.setVisibility(View.VISIBLE);
                    view.setText(String.format(Locale.getDefault(), "", activityRef.get().getString(R.string.tw_inbox_seen), InboxMessageAdapter.formatTime(time)));
                    return;
                }
            }

        }

    }

    /**
     * True only for view types 10 through 16 inclusive: 12 is special, while 3, 9 and 17 are not.
     * Both bind and the long-press handlers use it.
     */
    public static boolean isSpecialMessageType(int messageType) {
        switch (messageType) {
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                return true;
            default:
                return false;
        }
    }

}
