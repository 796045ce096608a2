/*
 * Binds a multi-photo message row. After the base bubble setup it clears the container background
 * and fills a ViewPager with the message's attached photos through InboxPhotoPagerAdapter. A
 * long-press handler on the photos is built only when this holder is a PhotoRightViewHolder.
 */
package com.mingle.twine.inbox.media;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.mingle.EuropianMingle.R;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.twine.adapters.InboxMessageAdapter;
import com.mingle.twine.ui.adapters.holders.message.PhotoRightViewHolder;
import com.mingle.twine.ui.layouts.ImagePagerMessageItemBinding;
import com.mingle.twine.views.customviews.InboxPhotoPagerAdapter;

import java.util.ArrayList;

public class ImagePagerMessageViewHolder extends MessageViewHolder {
    private ImagePagerMessageItemBinding binding4;

    public ImagePagerMessageViewHolder(ImagePagerMessageItemBinding itemBinding,
                                       InboxMessageAdapter.ItemActionListener listener,
                                       InboxMessageAdapter.ItemClickListener longClickListener,
                                       InboxMessageAdapter.MessageSelectedListener actionListener,
                                       Activity activity, boolean incoming) {
        super(itemBinding, listener, longClickListener, actionListener, activity, incoming);
        this.binding4 = itemBinding;
    }

    @Override
    public void bind(InboxMessage message, int position, int size, int type,
                     boolean isTopSticker, ArrayList<Integer> selectedItems) {
        super.bind(message, position, size, type, isTopSticker, selectedItems);
        binding4.messageContainer.setBackgroundColor(ContextCompat.getColor(binding4.messageContainer.getContext(),
                R.color.tw_transparent_color));
        // super.bind also returns on null, but by this point the transparent background has
        // already been applied.
        if (message == null) {
            return;
        }
        bindImagePager(binding4.photoPager, message, position);
    }


    private void bindImagePager(ViewPager viewPager, InboxMessage message, int position) {
        // No photos, or a message of type "sticker", hides the pager. For example, an empty photo
        // list has size 0 and returns here.
        if (message.getAttachedPhotos() == null || message.getAttachedPhotos().size() <= 0
                || "sticker".equals(message.getMessageType())) {
            viewPager.setVisibility(View.GONE);
            return;
        }
        viewPager.setVisibility(View.VISIBLE);
        View.OnLongClickListener longClickListener = null;
        // Every other holder passes a null listener to the adapter, so no long-press handler is
        // supplied for its photos.
        if (this instanceof PhotoRightViewHolder) {
            // Uses the position captured at bind time and always consumes the event.
            longClickListener = v -> {
                if (this.longClickListener != null)
                    this.longClickListener.onItemClick(v, position);
                return true;
            };
        }
        // A new adapter is built on every bind. The activity comes from the weak reference, so it
        // is null once the activity has been collected.
        viewPager.setAdapter(new InboxPhotoPagerAdapter(activityRef.get(), message,
                longClickListener, ImageView.ScaleType.CENTER_CROP));
        // Resets a recycled pager to the first photo.
        viewPager.setCurrentItem(0);
    }
}
