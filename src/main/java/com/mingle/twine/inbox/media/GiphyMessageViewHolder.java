/*
 * Binds a GIF message row. After the base bubble setup it clears the container background and
 * loads the message's GIF content into giphyImage through the Glide-based ImageLoader. A loading
 * view is shown before the request starts and hidden by whichever Glide callback fires, success or
 * failure.
 */
package com.mingle.twine.inbox.media;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mingle.EuropianMingle.R;
import com.mingle.inbox.model.InboxGiphyContent;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.adapters.InboxMessageAdapter;
import com.mingle.twine.ui.layouts.GiphyLayout;
import com.mingle.twine.utils.ImageLoader;

import java.util.ArrayList;

public class GiphyMessageViewHolder extends MessageViewHolder {
    private GiphyLayout binding3;

    public GiphyMessageViewHolder(GiphyLayout itemBinding, InboxMessageAdapter.ItemActionListener listener, InboxMessageAdapter.ItemClickListener longClickListener, InboxMessageAdapter.MessageSelectedListener actionListener, Activity activity, boolean incoming) {
        super(itemBinding, listener, longClickListener, actionListener, activity, incoming);
        binding3 = itemBinding;
    }

    /**
     * Returns before touching any view when there is no message or no GIF content, so none of the
     * views below are updated for such a row.
     */
    private void bindGiphy(InboxMessage message, View selectContainer) {
        if (message == null || message.getGiphyContent() == null) {
            return;
        }
        selectContainer.setBackgroundColor(ContextCompat.getColor(selectContainer.getContext(),
                R.color.tw_transparent_color));
        InboxGiphyContent content = message.getGiphyContent();
        binding3.loadingView.setVisibility(View.VISIBLE);
        // Loads the mobile URL of the content; on failure, the error drawable is shown in its
        // place.
        ImageLoader.with(TwineApplication.getInstance()).load(content.getMobileUrl())
                .error(R.drawable.ic_sticker_recent_empty)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on and place the error drawable in the
                        // target.
                        binding3.loadingView.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide set the loaded drawable into giphyImage
                        // itself.
                        binding3.loadingView.setVisibility(View.GONE);
                        return false;
                    }
                }).into(binding3.giphyImage);
    }

    @Override
    public void bind(InboxMessage inboxMessage, int position, int size, int type, boolean isTopSticker, ArrayList<Integer> selectedItems) {
        super.bind(inboxMessage, position, size, type, isTopSticker, selectedItems);
        // Runs after super.bind, so the transparent background set inside bindGiphy replaces the
        // bubble chosen there.
        bindGiphy(inboxMessage, binding3.messageContainer);
    }
}
