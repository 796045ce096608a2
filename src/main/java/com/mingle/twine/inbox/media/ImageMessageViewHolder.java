/*
 * Binds a sticker-image message row. After the base bubble setup, a non-empty sticker URL swaps
 * the container to a transparent-tinted bubble and loads the image into stickerImage. An empty URL
 * hides the image view instead.
 */
package com.mingle.twine.inbox.media;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.mingle.EuropianMingle.R;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.adapters.InboxMessageAdapter;
import com.mingle.twine.ui.layouts.ImageMessageItemBinding;
import com.mingle.twine.utils.ImageLoader;

import lib.mobile.core.utils.DeviceUtils;

import java.util.ArrayList;

public class ImageMessageViewHolder extends MessageViewHolder {
  private ImageMessageItemBinding binding5;

  public ImageMessageViewHolder(ImageMessageItemBinding itemBinding,
                                InboxMessageAdapter.ItemActionListener listener,
                                InboxMessageAdapter.ItemClickListener longClickListener,
                                InboxMessageAdapter.MessageSelectedListener actionListener,
                                Activity activity, boolean incoming) {
    super(itemBinding, listener, longClickListener, actionListener, activity, incoming);
    binding5 = itemBinding;
  }

  @Override
  public void bind(InboxMessage message, int position, int size, int type,
                   boolean isTopSticker, ArrayList<Integer> selectedItems) {
    super.bind(message, position, size, type, isTopSticker, selectedItems);

    // Must follow super.bind, whose bubble background this replaces for stickers.
    bindImage(binding5.messageContainer, binding5.stickerImage, message);
  }

  private void bindImage(final View rootView, ImageView imgSticker, InboxMessage inboxMessage) {
    if (!TextUtils.isEmpty(inboxMessage.getStickerUrl())) {
      // Keeps the message_right shape but tints it transparent, so only the sticker image shows.
      DeviceUtils.setTintedBackground(rootView, R.drawable.tw_message_right, R.color.tw_transparent_color);
      imgSticker.setVisibility(View.VISIBLE);

      // The same holder drawable serves as the placeholder while loading and as the error image.
      ImageLoader.with(TwineApplication.getInstance())
              .load(inboxMessage.getStickerUrl())
              .placeholder(R.drawable.tw_image_holder)
              .error(R.drawable.tw_image_holder)
              .into(imgSticker);
    } else {
      // Hidden explicitly so a recycled row shows no earlier sticker; the bubble from super.bind
      // stays in this case.
      imgSticker.setVisibility(View.GONE);
    }
  }
}
