package com.mingle.twine.ui.adapters.viewholders;

import android.view.View;

import androidx.annotation.NonNull;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.adapters.InboxConversationAdapter;
import com.mingle.twine.fragments.InboxFragment;
import com.mingle.twine.models.DiscountReward;
import com.mingle.twine.models.User;

/**
 * The random reward row on top of the inbox, in a conversation row: a tap opens the reward
 * (onDeleteClick on the reward row), Delete hides it (onPinClick on the reward row).
 */
public class ConversationHeaderViewHolder extends ConversationViewHolder {

    public ConversationHeaderViewHolder(@NonNull View itemView, InboxConversationAdapter.ConversationActionListener listener, User user) {
        super(itemView, listener, user);
        itemView.findViewById(R.id.tv_block).setVisibility(View.GONE);
        ivAvatar.setOnClickListener(null);
        ivAvatar.setClickable(false);
    }

    public void bind(InboxFragment.RandomRewardConversation header) {
        this.conversation = header;
        swipeLayout.smoothCloseMenu();
        DiscountReward reward = header.getStatus2().getDiscountReward();
        tvName.setText(R.string.inbox_random_reward_title);
        tvMessage.setText(reward.getDescription());
        tvTime.setText("");
        ivAvatar.setImageResource(R.drawable.tw_small_image_holder);
        boolean unread = !header.getStatus2().isShown();
        tvUnreadCount.setVisibility(unread ? View.VISIBLE : View.GONE);
        tvUnreadCount.setText("1");
    }
}
