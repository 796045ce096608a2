/*
 * Binds a text message row. After the base bubble setup it shows the message text and, when
 * possible, one preview image. The preview comes from a thumbnail URL already stored on the
 * message; failing that, from a YouTube id parsed once from the text and cached on the message.
 * Failing both, it uses the first image that UrlUtils finds among the text's URLs, reported
 * through a callback. bindAttachment shows that preview and opens the video or a full-screen image
 * viewer on tap.
 */
package com.mingle.twine.inbox.media;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.mingle.EuropianMingle.R;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.services.InboxService;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.databinding.ImageViewerBinding;
import com.mingle.twine.adapters.InboxMessageAdapter;
import com.mingle.twine.ui.layouts.TextLeftLayout;
import com.mingle.twine.utils.ImageLoader;
import com.mingle.twine.utils.UrlUtils;
import com.mingle.twine.views.customviews.UrlPhotoPagerAdapter;

import h.a.a.a.g_2;

import java.util.ArrayList;
import java.util.List;

public class TextMessageViewHolder extends MessageViewHolder {
    private TextLeftLayout binding6;

    public TextMessageViewHolder(TextLeftLayout itemBinding,
                                 InboxMessageAdapter.ItemActionListener listener,
                                 InboxMessageAdapter.ItemClickListener longClickListener,
                                 InboxMessageAdapter.MessageSelectedListener actionListener,
                                 Activity activity, boolean incoming) {
        super(itemBinding, listener, longClickListener, actionListener, activity, incoming);
        binding6 = itemBinding;
    }


    /**
     * Looks the conversation up in the app's inbox service and marks it read. With no service or
     * no matching conversation, it does nothing.
     */
    private void deleteConversation(int conversationId) {
        InboxService inboxService = TwineApplication.getInstance().getInboxService();
        if (inboxService == null) {
            return;
        }
        InboxConversation conversation = inboxService.findConversation(conversationId);
        if (conversation != null) {
            inboxService.markConversationRead(conversation);
        }
    }


    @Override
    public void bind(InboxMessage inboxMessage, int position, int size, int type, boolean isTopSticker, ArrayList<Integer> selectedItems) {
        super.bind(inboxMessage, position, size, type, isTopSticker, selectedItems);
        // super.bind already returns on null; this guard covers the content binding below.
        if (inboxMessage == null) {
            return;
        }
        String content = inboxMessage.getContent();
        // Hidden on every bind and shown again only for a YouTube preview, so a recycled row never
        // keeps the play icon.
        binding6.youtubeIcon.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(content)) {
            // A sticker's content isn't shown as text, so its row keeps no earlier message's text.
            binding6.messageText.setVisibility(content.contains("Sticker") ? View.GONE : View.VISIBLE);
            if (!content.contains("Sticker")) {
                binding6.messageText.setText(g_2.a(content.trim(), false));
            }
            // Reset before the preview is chosen; the branches below make it visible only when
            // there is something to show.
            binding6.contentImage.setVisibility(View.GONE);
            // load thumbnail url
            if (!TextUtils.isEmpty(inboxMessage.getThumbnailUrl())) {
                bindAttachment(binding6.contentImage, inboxMessage.getThumbnailUrl(), null);
            } else {
                String youtubeId;
                // The parsed flag stops the text from being scanned again on later binds, even
                // when no id was found and the cached id is null.
                if (inboxMessage.isParsedYoutubeId()) {
                    youtubeId = inboxMessage.getYoutubeId();
                } else {
                    youtubeId = UrlUtils.extractYoutubeId(content);
                    inboxMessage.setParsedYoutubeId(true);
                    inboxMessage.setYoutubeId(youtubeId);
                }

                if (youtubeId != null) {
                    bindAttachment(binding6.contentImage, null, youtubeId);
                    binding6.youtubeIcon.setVisibility(View.VISIBLE);
                } else {
                    // Extracting the content urls from the given content
                    List<String> contentUrls = UrlUtils.extractUrls(content);
                    // Text with no URLs gets no preview and triggers no image lookup.
                    if (contentUrls.isEmpty()) {
                        binding6.contentImage.setVisibility(View.GONE);
                    } else {
                        // Try to extract urls image and show in contentImage view
                        UrlUtils.findFirstImageUrl(contentUrls, urlImage -> {
                            inboxMessage.setThumbnailUrl(urlImage);
                            deleteConversation(inboxMessage.getConversationId());
                            if (urlImage != null) {

                                bindAttachment(binding6.contentImage, urlImage, null);
                            } else {
                                binding6.contentImage.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }
        } else {
            // Empty or null content hides both the text and the preview.
            binding6.messageText.setVisibility(View.GONE);
            binding6.contentImage.setVisibility(View.GONE);
        }
    }

    private void bindAttachment(ImageView contentImage, String imgUrl, String youtubeId) {

        // Neither an image URL nor a YouTube id means there is nothing to preview.
        if (TextUtils.isEmpty(imgUrl) && TextUtils.isEmpty(youtubeId)) {
            contentImage.setVisibility(View.GONE);
        } else {
            contentImage.setVisibility(View.VISIBLE);
            contentImage.setOnClickListener(v -> {
                final Activity activity = activityRef.get();
                // A YouTube id takes priority, and a tap opens the video. Otherwise, with a live
                // activity, a full-screen dialog shows the single image in a UrlPhotoPagerAdapter,
                // given a callback that dismisses the dialog.
                if (!TextUtils.isEmpty(youtubeId)) {
                    UrlUtils.openYoutubeVideo(activity, youtubeId);
                } else {
                    if (activity != null) {

                        final ImageViewerBinding imageViewerBinding = ImageViewerBinding.inflate(LayoutInflater.from(activity));
                        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.Dialog_FullScreen).create();
                        dialog.show();
                        ArrayList<String> photoUrls = new ArrayList<>();
                        photoUrls.add(imgUrl);
                        imageViewerBinding.pager.setAdapter(
                                new UrlPhotoPagerAdapter(activity, photoUrls, "",
                                        v1 -> dialog.dismiss(), null, ImageView.ScaleType.FIT_CENTER)
                        );
                        dialog.setContentView(imageViewerBinding.getRoot());
                    }
                }
            });
            // Clears any long-press handler left from an earlier binding of this view.
            contentImage.setOnLongClickListener(null);
            // The image URL wins; a YouTube-only preview loads from the URL that
            // UrlUtils.formatText builds from the id.
            if (!TextUtils.isEmpty(imgUrl)) {
                ImageLoader.with(TwineApplication.getInstance())
                        .load(imgUrl)
                        .into(contentImage);
            } else {
                ImageLoader.with(TwineApplication.getInstance())
                        .load(UrlUtils.formatText(youtubeId))
                        .into(contentImage);
            }
        }
    }
}
