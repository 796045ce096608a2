/*
 * Shows one inbox conversation and lets the user send text, audio, photo, video, GIF, ice-break
 * and wave messages in it. The conversation is resolved from the fragment arguments, either
 * directly by id or by target inbox user id, and arrives through EventBus events or a can-send
 * result, so `conversation` stays null until then. Incoming bus events call `refreshMessageList`,
 * which posts `refreshRunnable` to submit the conversation's messages to `InboxMessageAdapter`.
 * Outgoing messages are built by the `create*` helpers and go through `sendMessage` to
 * `InboxService`. A `SendRestriction` built from a server response or an error reason drives
 * `applyRestrictionUi`, `isAwaitingReply` and the top notice. The input bar arrives later through
 * `onStickerSelected`, so most methods null-check `inputBar`.
 */
package com.mingle.twine.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.EuropianMingle.R;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxGiphyContent;
import com.mingle.inbox.model.InboxMediaInfo;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.InboxSeenTime;
import com.mingle.inbox.model.InboxUser;
import com.mingle.inbox.model.eventbus.net.InboxCanSendMessageEvent;
import com.mingle.inbox.model.eventbus.net.InboxDeleteMessageEvent;
import com.mingle.inbox.model.eventbus.net.InboxGetConversationEvent;
import com.mingle.inbox.model.eventbus.net.InboxGetLatestMessageEvent;
import com.mingle.inbox.model.eventbus.net.InboxGetMoreMessageEvent;
import com.mingle.inbox.model.eventbus.net.InboxSendMessageEvent;
import com.mingle.inbox.model.eventbus.net.InboxUpdateProfileForConversationEvent;
import com.mingle.inbox.model.eventbus.net.InboxUploadAudioEvent;
import com.mingle.inbox.model.eventbus.net.InboxUploadPhotosEvent;
import com.mingle.inbox.model.eventbus.net.InboxUploadVideoEvent;
import com.mingle.inbox.model.eventbus.net.NewConversationEvent;
import com.mingle.inbox.model.eventbus.pusher.InboxConversationSeenEvent;
import com.mingle.inbox.model.eventbus.pusher.InboxMessageCreatedEvent;
import com.mingle.inbox.model.eventbus.pusher.InboxMessageDeletedEvent;
import com.mingle.inbox.model.response.CanSendMessageResponse;
import com.mingle.inbox.services.InboxService;
import com.mingle.sticker.models.GiphyData;
import com.mingle.sticker.models.InputBarData;
import com.mingle.sticker.widget.StickerInputBar;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.BaseActivity;
import com.mingle.twine.activities.InboxConversationActivity;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.PlusActivity;
import com.mingle.twine.activities.VerifyPhotoActivity;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.databinding.FragmentInboxConversationBinding;
import com.mingle.twine.dialogs.MediaPreviewDialog;
import com.mingle.twine.dialogs.PlusReturnEvent;
import com.mingle.twine.gallery.ui.MediaPreviewActivity;
import com.mingle.twine.gallery.ui.PhotoFragment;
import com.mingle.twine.gallery.ui.adapter.MediaGridAdapter;
import com.mingle.twine.media.utils.MediaPathResolver;
import com.mingle.twine.models.AudioMessageModel;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.IceBreakMessage;
import com.mingle.twine.models.PlayerStateModel;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.OpenMeetEvent;
import com.mingle.twine.models.eventbus.UnblockUserEvent;
import com.mingle.twine.models.eventbus.VerificationPhotoEvent;
import com.mingle.twine.models.response.VerificationResult;
import com.mingle.twine.net.config.ServerConfig;
import com.mingle.twine.adapters.IceBreakAdapter;
import com.mingle.twine.adapters.InboxMessageAdapter;
import com.mingle.twine.adapters.ReverseEndlessScrollListener;
import com.mingle.twine.ui.adapters.listeners.MediaActionHandler;
import com.mingle.twine.utils.AppEventBus;
import com.mingle.twine.utils.AppUtils;
import com.mingle.twine.utils.DialogHelper;
import com.mingle.twine.utils.FeedbackPrefs;
import com.mingle.twine.utils.ImageUtils;
import com.mingle.twine.utils.ThrottledClickListener;
import com.mingle.twine.utils.TooltipFactory;
import com.mingle.twine.utils.UserSessionManager;
import com.mingle.twine.utils.analytics.FlurryTracker;
import com.mingle.twine.utils.audio.AudioPlayer;
import com.mingle.twine.utils.audio.AudioPlayerImpl;
import com.mingle.twine.utils.rx.SchedulerProvider2;

import shared.core.common.utils.ActivityTransitions;
import shared.core.common.utils.ErrorLogger;
import shared.core.common.utils.PreferenceUtils;
import app.util.date.DateUtils2;
import app.inbox.util.InboxUtils;
import sticker.keyboard.StickerKeyboardFragment;
import sticker.listener.StickerCallback;

import io.reactivex.Single;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the media, sticker, ice-break and photo-picker callback for its own child views, so
 * those widgets report back here instead of to the activity.
 */
public class InboxConversationFragment extends BaseFragment implements MediaActionHandler,
        MediaPreviewDialog.MediaAttachment,
        StickerKeyboardFragment.OnStickerSelectedListener,
        IceBreakAdapter.OnIceBreakClickListener, PhotoFragment.Callback {
    /**
     * Read by `applyRestrictionUi`, `setSayHiVisible` and `sayHi`; while it is null the
     * restriction UI is never applied and the say-hi action does nothing.
     */
    FeedUser feedUser;
    FragmentInboxConversationBinding binding;
    private InboxMessageAdapter messageAdapter;
    StickerInputBar inputBar;
    private String targetName;
    /**
     * Comes from the `target_inbox_user_id` argument, with 0 when absent; it is the key matched
     * against `InboxGetConversationEvent` and used for direct sends before a conversation exists.
     */
    int targetInboxUserId;
    /**
     * Starts from the `conversation_id` argument, or 0, and is replaced by the id of a successful
     * direct send or a loaded conversation; `NewConversationEvent` is matched against it.
     */
    int conversationId;
    /**
     * Null until it is resolved by `InboxGetConversationEvent` or `NewConversationEvent`; nearly
     * every handler checks it first, and the helpers that dereference it (`hasMatchNotice`,
     * `getLastSeenTime`, `appendMessage`) are reached only when it is set.
     */
    InboxConversation conversation;
    /**
     * Single partner returned by `getConversationUser`; it is attached as the user of every
     * locally built outgoing message.
     */
    InboxUser partnerUser;
    /**
     * Partner list from `getConversationUsers`; element 0 is treated as the main partner for the
     * header text, the options menu and the allowed-item check.
     */
    ArrayList<InboxUser> partnerUsers;
    User currentUser;
    private AudioPlayer audioPlayer;
    private StickerKeyboardFragment inputBarFragment;
    private MediaPreviewDialog previewDialog;
    private ReverseEndlessScrollListener paginationListener;
    private IceBreakAdapter iceBreakAdapter;
    private PhotoFragment photoFragment;
    /**
     * Set when a load-more page returns no messages; once true, `updateLoadingIndicator` stops
     * requesting older pages.
     */
    private boolean noMoreMessages = false;
    /**
     * Copied from the `isStopLoadMore` flag of the latest/more message events; while true, no
     * further page is requested.
     */
    private boolean isLoading = false;
    /**
     * Guards `toggleIceBreakPanel` so a second tap during the 300 ms slide is ignored; it is
     * cleared only when the list animation ends.
     */
    private boolean isTogglingIceBreak = false;
    /**
     * Bound to the looper of the thread that constructs the fragment; it posts `refreshRunnable`
     * and the delayed row refresh after a media preview.
     */
    private final Handler handler = new Handler();
    /**
     * Set when the verify-photo screen returns RESULT_OK, and consumed once in `onResume` through
     * `sendPendingUnlockEvent`.
     */
    private boolean returnedFromVerify = false;
    /**
     * Message id the partner had last seen at the previous refresh, so a seen event can rebind
     * both the old and the new seen row.
     */
    private int lastSeenValue = 0;
    /**
     * Latest send permission, either wrapped from a server response or synthesized from a
     * send-failure reason; null means no restriction data yet.
     */
    private SendRestriction sendRestriction;
    /**
     * When the list cannot scroll further down it is at the newest message, so the new-message
     * indicator (`nameText`) is hidden; the jump button is re-evaluated on every scroll.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (!recyclerView.canScrollVertically(1)) {
                binding.nameText.setVisibility(View.INVISIBLE);
            }
            updateScrollToBottomButton();
        }
    };

    /**
     * Feeds a zero-delta scroll to the pagination listener after each layout, so loading older
     * messages can trigger even when content changes size without the user scrolling.
     */
    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Both can be null: the pagination listener exists only after `setupClickListeners`,
            // and the binding can be gone after the view is destroyed.
            if (paginationListener != null && binding != null) {
                paginationListener.onScrolled(binding.stickerList, 0, 0);
            }
        }
    };

    /**
     * Taps within 300 ms of the previous one are dropped; the handler then branches on which bound
     * view was tapped.
     */
    private View.OnClickListener clickListener = new ThrottledClickListener(300L) {
        @Override
        public void onSafeClick(View view) {
            // Tapping `sendButton` notifies the activity of a header click for the first partner
            // and opens that partner's options; nothing happens before the conversation and
            // partners are known.
            if (view == binding.sendButton) {
                runWithActivity(activity -> {
                    if (conversation != null && !AppUtils.isEmptyCollection(partnerUsers)) {
                        BaseActivity baseActivity = (BaseActivity) activity;
                        baseActivity.onPartnerHeaderClicked(partnerUsers.get(0).getId());
                        baseActivity.showPartnerOptions(partnerUsers.get(0).getId(), partnerUsers.get(0).getInboxUserId());
                    }
                });
            } else if (view != binding.nameText && view != binding.attachButton) {
                if (view == binding.timeText) {
                    runWithActivity(activity -> {
                        Intent intent = PlusActivity.newIntent(activity, "read_receipt");
                        startActivity(intent);
                    });
                } else if (view == binding.inputCard) {
                    User user = UserSession.getInstance().getCurrentUser();
                    if (user != null) {
                        VerificationResult result = user.getVerificationResult();
                        if (result != null && result.isSubmitted()) {
                            AppEventBus.getInstance().post(new PlusReturnEvent());
                        } else {
                            FlurryTracker.logVerifyPhotoOpened();
                            runWithActivity(activity -> startActivityForResult(VerifyPhotoActivity.newIntent(activity,
                                    VerifyPhotoActivity.Source.CONVERSATION), 1));
                        }
                    }
                } else if (view == binding.stickerLayout) {
                    sayHi(feedUser);
                }
            } else {
                scrollToBottom();
            }
        }
    };

    /**
     * Connects audio player callbacks to list rows by message id; each callback copies progress
     * and state into the message's audio info and rebinds that single row with the item as
     * payload.
     */
    private void registerAudioCallbacks() {
        audioPlayer.setListener(new AudioPlayer.AudioPlayerListener() {
            @Override
            public void onTrackChanged(AudioMessageModel oldMessage, AudioMessageModel newMessage) {
                // The track that stopped playing is reset to progress 0 and state 0 before the new
                // one is updated, so only one row shows as playing at a time.
                if (oldMessage != null) {
                    final int position = messageAdapter.findPositionById(oldMessage.getId());
                    if (position != -1) {
                        InboxMessage item = messageAdapter.getItem(position);
                        if (item != null) {
                            InboxMediaInfo media = item.getAttachedAudio();
                            media.setProgress(0.0F);
                            media.setState(0);
                            messageAdapter.notifyItemChanged(position, item);
                        }
                    }
                }
                // A position of -1 means the message is no longer in the adapter, for example
                // after a delete, and the update is dropped.
                final int position = messageAdapter.findPositionById(newMessage.getId());
                if (position != -1) {
                    InboxMessage item = messageAdapter.getItem(position);
                    if (item != null) {
                        InboxMediaInfo media = item.getAttachedAudio();
                        media.setProgress(newMessage.getProgress());
                        media.setState(newMessage.getState());
                        messageAdapter.notifyItemChanged(position, item);
                    }
                }
            }

            @Override
            public void onCompleted(AudioMessageModel model) {
                // A finished track goes back to progress 0 and state 0, the same reset applied to
                // a replaced track.
                final int position = messageAdapter.findPositionById(model.getId());
                if (position != -1) {
                    InboxMessage item = messageAdapter.getItem(position);
                    if (item != null) {
                        InboxMediaInfo media = item.getAttachedAudio();
                        media.setProgress(0.0F);
                        media.setState(0);
                        messageAdapter.notifyItemChanged(position, item);
                    }
                }
            }

            @Override
            public void onProgressChanged(PlayerStateModel state) {
                // Fires repeatedly during playback; each tick rebinds only the affected row.
                final int position = messageAdapter.findPositionById(state.getAudioMessage().getId());
                if (position != -1) {
                    InboxMessage item = messageAdapter.getItem(position);
                    if (item != null) {
                        InboxMediaInfo media = item.getAttachedAudio();
                        media.setProgress(state.getAudioMessage().getProgress());
                        media.setState(state.getPlayerState());
                        messageAdapter.notifyItemChanged(position, item);
                    }
                }

            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Tapping a message sends it to `persistMessage`, which passes it to the service's
     * `sendConversationMessage` again.
     */
    private InboxMessageAdapter.MessageSelectedListener messageClickListener = InboxConversationFragment.this::persistMessage;

    /**
     * Creates the sticker keyboard child fragment; the `StickerInputBar` itself is handed back
     * later through `onStickerSelected`.
     */
    private void setupInputBarFragment() {
        inputBarFragment = StickerKeyboardFragment.newInstance(this);

        FragmentManager fm = getChildFragmentManager();
        // `commitAllowingStateLoss` lets the transaction go through even if state has already been
        // saved; `executePendingTransactions` then attaches the child immediately instead of on a
        // later frame.
        fm.beginTransaction()
                .replace(R.id.inputbar_holder_frame, inputBarFragment)
                .commitAllowingStateLoss();
        fm.executePendingTransactions();

        // When the sticker keyboard opens while the reply panel is showing, the panel is asked to
        // lay out again so it adapts to the reduced space.
        binding.stickersKeyboard.setListener(isVisible -> {
            if (isVisible) {
                if (binding.replyLayout.getVisibility() == View.VISIBLE) {
                    binding.replyLayout.requestLayout();
                }
            }
        });

        // Stores the GIF API key from `ServerConfig` through the keyboard fragment, before any GIF
        // search is made.
        inputBarFragment.saveGiphyApiKey(getActivity(), ServerConfig.DEFAULT_KEY);
    }

    /**
     * Builds the message UI once `conversation` is known; it is called from conversation-load
     * events and the can-send result, and each call creates a fresh adapter and adds another
     * scroll listener.
     */
    private void initConversationView() {
        runWithActivity(activity -> {
            ImageUtils.loadBackground(activity, binding.timeText, R.drawable.tw_power_account_inbox_bg);
            InboxService inboxService = TwineApplication.getInstance().getInboxService();
            if (inboxService != null) {
                // Pins the conversation in the service, which runs before the adapter is created.
                inboxService.pinConversation(conversation);
            }
            registerAudioCallbacks();

            // The adapter is created and attached before `refreshMessageList` so that the posted
            // `refreshRunnable` finds it and submits the messages.
            messageAdapter = new InboxMessageAdapter(audioPlayer, activity, currentUser, conversation, messageTapListener,
                    messageActionListener, this, messageClickListener);
            binding.stickerList.setAdapter(messageAdapter);
            binding.stickerList.addOnScrollListener(scrollListener);
            refreshMessageList();

            // if has missing user. load user from server.
            loadMissingUsers();
            // render header text
            if (!AppUtils.isEmptyCollection(partnerUsers) && !TextUtils.isEmpty(partnerUsers.get(0).getName())) {
                String rawText = String.format(Locale.US, getString(R.string.tw_plus_power_account_conversation), partnerUsers.get(0).getName());
                // `isAdded` is checked because this runs inside an activity callback that can
                // arrive after the fragment is detached.
                if (isAdded()) {
                    SpannableStringBuilder textWithFont = AppUtils.applyFontToMatches(rawText, null, partnerUsers.get(0).getName());
                    binding.timeText.setText(textWithFont, TextView.BufferType.SPANNABLE);
                }
            }

            // Click listeners and pagination are attached only after a conversation exists; the
            // verification banner listener is set earlier, in `createView`.
            setupClickListeners();
            // scroll to bottom when conversation loaded
            scrollToBottom();
            // handle send restriction check
            applyRestrictionUi();
            // These depend on both the new adapter and the current `sendRestriction`, so they run
            // last.
            loadIceBreakMessages();
            updateTopNoticeVisibility();
            updateAutoDeleteState();
        });
    }

    /**
     * Observes the inbox service LiveData with this fragment as the lifecycle owner, so the
     * observer stops on destroy; `InboxServiceObserver` receives both the fragment and the
     * activity.
     */
    @SuppressLint("CheckResult")
    private void registerAccountListener() {
        runWithActivity(activity ->
                TwineApplication.getInstance().getInboxServiceLiveData().observe(this,
                        new InboxServiceObserver(this, activity)));
    }

    /**
     * Returns true only when a send restriction is active and no qualifying message was found. A
     * qualifying message has a user and is either not a flash message (duration at or below 0) or
     * is not currently being viewed as one. With several messages, index 0 is skipped in the scan;
     * with one message, index 0 itself is checked. Example: `[system message without user, partner
     * text with flash 0]` gives false at index 1.
     */
    private boolean isAwaitingReply() {
        ArrayList<InboxMessage> messages = conversation != null ? conversation.getMessages() : null;
        boolean isAwaitingReply;
        if (messageAdapter != null && conversation != null && messages != null) {
            isAwaitingReply = true;
            if (messages.size() > 1) {
                // The scan stops at the first qualifying message, since one is enough to clear the
                // awaiting state.
                for (int i = 1; i < messages.size(); i++) {
                    InboxMessage message = messages.get(i);
                    if (message != null && message.getUser() != null) {
                        if (message.getFlashDuration() <= 0 || !message.isViewingFlashMessage()) {
                            isAwaitingReply = false;
                            break;
                        }
                    }
                }
            } else if (!messages.isEmpty()) {
                InboxMessage message = null;
                // The read is wrapped and any exception is logged, leaving `message` null, which
                // keeps the awaiting state.
                try {
                    message = messages.get(0);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                if (message != null && message.getUser() != null
                        && (message.getFlashDuration() <= 0 || !message.isViewingFlashMessage())) {
                    isAwaitingReply = false;
                }
            }
        } else {
            // Reached when the adapter, conversation or message list is missing; only a missing
            // conversation or message list counts as awaiting, so a missing adapter alone gives
            // false.
            isAwaitingReply = conversation == null || messages == null;
        }
        return hasSendRestriction() && isAwaitingReply;
    }

    /**
     * Removing the pending runnable before posting folds several calls in one loop pass into a
     * single `submitMessages`. It also re-reads the partner's seen id, which dereferences
     * `conversation`, so callers must have a conversation.
     */
    private void refreshMessageList() {
        handler.removeCallbacks(refreshRunnable);
        handler.post(refreshRunnable);
        lastSeenValue = getLastSeenTime();
    }

    /**
     * EventBus throws when an object registers twice, and `createView` can run again for the same
     * fragment instance, hence the check.
     */
    private void registerEventBus() {
        EventBus eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    /**
     * Hides both the new-message indicator and the jump button first; the jump is instant and
     * happens only when the adapter has rows and a layout manager is attached.
     */
    private void scrollToBottom() {
        binding.nameText.setVisibility(View.INVISIBLE);
        binding.attachButton.setVisibility(View.GONE);
        if (messageAdapter != null && binding.stickerList.getLayoutManager() != null && messageAdapter.getItemCount() > 0) {
            binding.stickerList.scrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    /**
     * Passes the conversation to the service's `muteConversation` and then `deleteConversation`;
     * without a service nothing happens.
     */
    private void syncConversation() {
        InboxService service = TwineApplication.getInstance().getInboxService();
        if (service != null) {
            service.muteConversation(conversation);
            service.deleteConversation(conversation);
        }
    }

    /**
     * Only unread conversations are processed; the flag set here is read in `onStop`, which then
     * pushes the conversation back to the service.
     */
    private void markConversationRead() {
        InboxService inboxService = TwineApplication.getInstance().getInboxService();
        if (inboxService != null) {
            if (InboxUtils.isUnread(conversation)) {
                syncConversation();
                conversation.setShouldMarkConversationAsSeen(true);
            }
        }
    }

    /**
     * Creates the pagination listener here because it needs the list's `LinearLayoutManager`;
     * reaching the oldest loaded rows calls `updateLoadingIndicator`.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupClickListeners() {
        binding.sendButton.setOnClickListener(clickListener);
        binding.nameText.setOnClickListener(clickListener);
        binding.timeText.setOnClickListener(clickListener);
        binding.stickerLayout.setOnClickListener(clickListener);
        binding.attachButton.setOnClickListener(clickListener);

        // The cast assumes the list uses a `LinearLayoutManager`; `updateScrollToBottomButton` and
        // the message-created handler make the same assumption.
        paginationListener = new ReverseEndlessScrollListener((LinearLayoutManager) binding.stickerList.getLayoutManager()) {
            @Override
            public void onLoadMore(int totalItemsCount, int lastVisibleItemPosition) {
                updateLoadingIndicator();
            }
        };
        binding.stickerList.addOnScrollListener(paginationListener);
        binding.stickerList.addOnLayoutChangeListener(layoutChangeListener);
    }

    /**
     * Shows the divider and the reply panel that holds the ice-break list; `hideMediaPanel`
     * reverses it.
     */
    private void showBottomBar() {
        binding.divider.setVisibility(View.VISIBLE);
        binding.replyLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Dereferences `inputBar` without a null check, so it is called only after `onStickerSelected`
     * has stored the bar.
     */
    final void updateConversationState() {
        if (conversation != null) {
            // A conversation with status `left` (any case) shows the left hint, refreshes the list
            // and makes it visible.
            if ("left".equalsIgnoreCase(conversation.getStatus())) {
                inputBar.showDisabledHint(getString(R.string.tw_inbox_conversation_has_left));
                refreshMessageList();
                binding.stickerList.setVisibility(View.VISIBLE);
            } else {
                // With an active restriction the default hint is restored; otherwise the bar shows
                // an empty disabled hint.
                if (hasSendRestriction()) {
                    inputBar.resetHint();
                } else {
                    inputBar.showDisabledHint("");
                }
                InboxService inboxService = TwineApplication.getInstance().getInboxService();
                if (inboxService != null) {
                    // Calls `removeUser` with the conversation id on the service.
                    inboxService.removeUser(conversation.getId());
                }
            }
        }

        // These run even when `conversation` is null, and both check it themselves.
        markConversationRead();
        updateInputBarState();
    }


    /**
     * If the first partner is not an allowed item, focus and the keyboard are dropped and
     * `inputLayout` is shown; otherwise `inputLayout` is hidden. Nothing changes before the input
     * bar and conversation exist.
     */
    private void updateInputBarState() {
        runWithActivity(activity -> {
            if (conversation != null) {
                if (!AppUtils.isEmptyCollection(partnerUsers) && !UserSession.getInstance().isAllowedItem(partnerUsers.get(0).getId()) && inputBar != null) {
                    inputBar.clearFocus();
                    ActivityTransitions.hideKeyboard(activity, inputBar.getWindowToken());
                    setBottomBarVisible(true);
                } else if (inputBar != null) {
                    setBottomBarVisible(false);
                }
            }

            // Re-evaluated here because the top notice depends on `inputLayout` visibility, which
            // was just changed.
            updateTopNoticeVisibility();
        });

    }

    /**
     * Reloads conversation users when any cached user is older than 30 minutes (1,800,000 ms) or
     * has no profile photo. Example: a user cached 40 minutes ago gives 2,400,000 ms and triggers
     * the load. The id lookup runs on an IO thread, the result is delivered on the main thread,
     * and the subscription is disposed on ON_DESTROY.
     */
    @SuppressLint("CheckResult")
    private void loadMissingUsers() {
        if (conversation != null) {
            for (int i = 0; i < conversation.getUsers().size(); ++i) {
                if (System.currentTimeMillis() - conversation.getUsers().get(i).getCacheTime() > 30 * 60 * 1000 ||  // cache for 30 minutes
                        TextUtils.isEmpty(conversation.getUsers().get(i).getProfilePhotoUrl())) {
                    Single.fromCallable(() -> {
                        InboxService service = TwineApplication.getInstance().getInboxService();
                        if (service != null) {
                            return service.getConversationIds(conversation.getId());
                        } else {
                            return new ArrayList<Integer>(0);
                        }
                    }).compose(SchedulerProvider2.ioToMain())
                            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                            .subscribe(
                                    missing -> {
                                        // Only a non-empty id list is forwarded to
                                        // `onConversationsLoaded`, with `false` as the last
                                        // argument.
                                        if (!AppUtils.isEmptyCollection(missing)) {
                                            TwineApplication.getInstance().onConversationsLoaded(conversation.getId(), missing, false);
                                        }
                                    }, ErrorLogger::log
                            );
                    // One trigger is enough, because the request reloads for the whole
                    // conversation, so the loop stops after starting it.
                    break;
                }
            }
        }

    }

    /**
     * Request code 0 is media from the camera (`onOpen`) or the gallery preview (`onGalleryEvent`)
     * and goes to the input bar. Code 1 is the verify-photo screen, which is noted and handled on
     * the next resume.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && inputBar != null) {
            inputBar.handleMediaResult(requestCode, resultCode, data);
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            returnedFromVerify = true;
        }
    }

    /**
     * One factory sets `conversation_id` and the other sets `target_inbox_user_id` plus
     * `target_name`, so the key that is not set stays 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            conversationId = bundle.getInt("conversation_id", 0);
            targetInboxUserId = bundle.getInt("target_inbox_user_id", 0);
            targetName = bundle.getString("target_name");
        }
    }

    /**
     * Unregistering and removing the pending refresh before `super` keeps bus events and posted
     * runnables from touching the binding after the view is torn down. `audioPlayer` is released
     * here and recreated in `createView`.
     */
    @Override
    public void onDestroyView() {
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        audioPlayer.release();

        handler.removeCallbacks(refreshRunnable);

        if (layoutChangeListener != null && binding != null) {
            binding.stickerList.removeOnLayoutChangeListener(layoutChangeListener);
        }

        super.onDestroyView();
    }

    /**
     * Delegates to `onCanSendResult`, which may build the conversation view or finish the
     * activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxCanSendMessageEvent event) {
        onCanSendResult(event.getReceiverInboxUserId(), event.getResponse(), event.getThrowable());
    }

    /**
     * Order matters: bar visibility is refreshed first, then the conversation is marked read, then
     * a pending verify return posts its `PlusReturnEvent`.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateInputBarState();
        markConversationRead();
        sendPendingUnlockEvent();
    }

    /**
     * Only conversations flagged while open are written back, first with `deleteConversation` and
     * then with `updateConversation`.
     */
    @Override
    public void onStop() {
        InboxService inboxService = TwineApplication.getInstance().getInboxService();
        if (inboxService != null) {
            if (conversation != null && conversation.isShouldMarkConversationAsSeen()) {
                inboxService.deleteConversation(conversation);
                inboxService.updateConversation(conversation);
            }
        }

        super.onStop();
    }

    /**
     * The bus is registered first so load events arriving during setup are not missed. The audio
     * player must exist before `initConversationView` creates the adapter. The binding must be
     * inflated before `setupInputBarFragment` uses it. The photo fragment is attached but hidden.
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        registerEventBus();
        if (getContext() != null) {
            audioPlayer = new AudioPlayerImpl(getContext());
        }
        binding = FragmentInboxConversationBinding.inflate(inflater, container, false);
        setupInputBarFragment();
        showPhotoFragment(R.id.photo_fragment);
        registerAccountListener();
        // Only the verification banner listener is set here; the other view listeners are attached
        // in `setupClickListeners` once a conversation loads.
        binding.inputCard.setOnClickListener(clickListener);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Also resets the list's vertical offset, which `toggleIceBreakPanel` or the divider click may
     * have shifted down.
     */
    private void hideMediaPanel() {
        binding.divider.setVisibility(View.GONE);
        binding.replyLayout.setVisibility(View.GONE);
        binding.stickerList.setTranslationY(0);
    }

    /**
     * Acts only on the first view, when `viewedAt` is 0: it stamps the current time, marks the
     * message as a flash message being viewed, and passes it to the service's `deleteMessage`.
     * Later views change nothing.
     */
    private void saveMessageTimestamp(final InboxMessage message) {
        InboxService inboxService = TwineApplication.getInstance().getInboxService();
        if (inboxService != null && message.getViewedAt() == 0) {
            message.setViewedAt(System.currentTimeMillis());
            message.setViewingFlashMessage(true);
            inboxService.deleteMessage(message);
        }
    }

    /**
     * With a conversation, the message is appended locally first so it appears at once, then it is
     * sent. Without one, it goes out as a direct message to `targetInboxUserId`; the outcome
     * arrives as an `InboxSendMessageEvent` flagged as direct.
     */
    private void sendMessage(InboxMessage message) {
        InboxService inboxService = TwineApplication.getInstance().getInboxService();
        if (inboxService != null) {
            if (conversation != null) {
                appendMessage(message);
                prepareForSend();
                inboxService.sendConversationMessage(conversation, message);
                updateTopNoticeVisibility();
                hideMediaPanel();
            } else {
                // This local `currentUser` shadows the field and is read fresh from the session.
                User currentUser = UserSession.getInstance().getCurrentUser();
                if (currentUser != null) {
                    runWithActivity(activity -> ((BaseActivity)(activity)).showProgressIfActive(false));
                    prepareForSend();
                    inboxService.updateMessageStatus(message, targetInboxUserId, currentUser.getName());
                    hideMediaPanel();
                }
            }
        }
    }

    /**
     * Showing the banner logs an analytics event, sets the verify title, disables input and hides
     * the ice-break panel; hiding it restores the default input hint.
     */
    private void setVerifyBannerVisible(boolean visible) {
        if (visible) {
            FlurryTracker.logNeedVerifyByPhoto("conversation");
            binding.inputCard.setVisibility(View.VISIBLE);
            binding.hintText.setText(getString(R.string.tw_verify_photo_chat_title));
            if(inputBar != null) {
                inputBar.showDisabledHint("");
            }
            hideMediaPanel();
        } else {
            binding.inputCard.setVisibility(View.GONE);
            if(inputBar != null) {
                inputBar.resetHint();
            }
        }
    }


    /**
     * Calls that arrive after the view is gone are ignored.
     */
    private void setBottomBarVisible(boolean visible) {
        if (binding != null) {
            binding.inputLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * If the reply panel is at rest (translation 0), it, the list and the arrow slide down by the
     * ice-break list's height with rotation 0; otherwise all return to 0 and the arrow turns to
     * 180. Example: a list 240 px tall moves the panel to 240 and back. All three animations last
     * 300 ms.
     */
    final void toggleIceBreakPanel() {
        if (isTogglingIceBreak)
            return;

        isTogglingIceBreak = true;
        binding.messageList.setVisibility(View.VISIBLE);

        float end = 0;
        int rotation = 0;
        if (binding.replyLayout.getTranslationY() == 0) {
            end = binding.messageList.getHeight();
            rotation = 0;
        } else {
            end = 0;
            rotation = 180;
        }

        binding.replyLayout.animate().translationY(end).setDuration(300).start();
        binding.stickerButton.animate().rotation(rotation).setDuration(300).start();
        // The end listener is attached only to the message list animation; since all three share
        // the same duration, that one end is enough to unlock further toggles.
        binding.stickerList.animate().translationY(end).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isTogglingIceBreak = false;
            }
        }).start();
    }

    /**
     * True only when a response exists and its permit flag is true, as returned by
     * `isSendBlocked`.
     */
    private boolean hasSendRestriction() {
        return sendRestriction != null && sendRestriction.isSendBlocked();
    }

    /**
     * Reasons are checked in priority order: already-sent reminder disables input (plus the verify
     * banner when verification is also required), then a pending reply reminder shows say-hi, and
     * otherwise say-hi is hidden and the banner follows the verification reason.
     */
    final void applyRestrictionUi() {
        if (sendRestriction != null && feedUser != null) {
            if (sendRestriction.alreadySentReminder()) {
                // disable input bar for sending msg
                setInputBarEnabled(false);
                if (sendRestriction.requiresVerification()) {
                    setVerifyBannerVisible(true);
                }
            } else if (sendRestriction.needsReplyReminder()) {
                // show reminder layout when receive reminder
                setSayHiVisible(true);
            } else {
                setSayHiVisible(false);
                setVerifyBannerVisible(sendRestriction.requiresVerification());
            }
        }
    }

    /**
     * Requests an older page only when no load is running, more pages exist, rows are present, and
     * row 0 is not of view type 0.
     */
    private void updateLoadingIndicator() {
        if (!isLoading && !noMoreMessages && messageAdapter != null
                && messageAdapter.getItemCount() > 0) {
            if (messageAdapter.getItemViewType(0) != 0) {
                setLoadingIndicatorVisible(true);
            }
        }
    }

    /**
     * Auto-delete is enabled only when the conversation is not awaiting a reply.
     */
    private void updateAutoDeleteState() {
        boolean isWaitingReply = isAwaitingReply();
        if (inputBar != null) {
            inputBar.setEnableAutoDelete(!isWaitingReply);
        }
    }

    /**
     * Always hides the panel first; it is reopened through `setIceBreakList` only when awaiting a
     * reply and the GIF list is not showing. Cached ice-break messages from the session are used
     * when present, otherwise they are fetched with the subscription tied to ON_DESTROY.
     */
    private void loadIceBreakMessages() {

        hideMediaPanel();

        if (isAwaitingReply()) {
            if (inputBar == null || !inputBar.isGifListVisible()) {
                if (UserSessionManager.getInstance().getIceBreakMessages().size() > 0) {
                    setIceBreakList(UserSessionManager.getInstance().getIceBreakMessages());
                } else {
                    TwineRepository.getInstance().getIceBreakerMessages()
                            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                            .subscribe(
                                    messages -> setIceBreakList(messages),
                                    ErrorLogger::log
                            );
                }
            }
        }
    }

    /**
     * Also refreshes the `currentUser` field, which the message builders read later. The notice
     * shows only when the account's power status has expired, `inputLayout` is hidden, the last
     * message was sent by the current user, and a restriction is active; otherwise it is hidden.
     */
    private void updateTopNoticeVisibility() {
        boolean shouldShowHeader = false;
        currentUser = UserSession.getInstance().getCurrentUser();
        if (currentUser != null && currentUser.isPowerAccountExpired() &&
                (binding != null && binding.inputLayout != null && binding.inputLayout.getVisibility() != View.VISIBLE)) {
            ArrayList<InboxMessage> tempList = conversation != null ? conversation.getMessages() : null;
            if (conversation != null && !AppUtils.isEmptyCollection(tempList)) {
                // Only the newest message is checked, found at the end of the list.
                InboxMessage message = tempList.get(tempList.size() - 1);
                // shown only when the last message is the current user's own
                shouldShowHeader = message != null && message.getUser() != null
                        && message.getUser().getInboxUserId() == currentUser.getInboxUserId();
            }
            if (!hasSendRestriction()) {
                shouldShowHeader = false;
            }
        }
        if (binding != null && binding.timeText != null) {
            binding.timeText.setVisibility(shouldShowHeader ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Marks that the user has interacted; if feedback is due and the host is a `BaseActivity`, the
     * activity schedules its notice dialog.
     */
    private void prepareForSend() {
        // update feedback show state
        FeedbackPrefs.setHasInteracted(TwineApplication.getInstance(), true);
        if (FeedbackPrefs.shouldShowFeedback(TwineApplication.getInstance()) && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).scheduleNoticeDialog();
        }
    }

    /**
     * The jump button shows only when the last visible row is more than 10 rows from the end and
     * the new-message indicator is hidden. Example: 50 rows with row 35 visible gives 35 < 40, so
     * it shows; with row 42 visible it hides.
     */
    private void updateScrollToBottomButton() {
        LinearLayoutManager layoutManager
                = (LinearLayoutManager) binding.stickerList.getLayoutManager();
        if (layoutManager == null || binding.nameText.getVisibility() == View.VISIBLE) {
            binding.attachButton.setVisibility(View.GONE);
            return;
        }
        int lastVisibleMsgPosition = layoutManager.findLastVisibleItemPosition();
        if (lastVisibleMsgPosition < layoutManager.getItemCount() - 10) {
            binding.attachButton.setVisibility(View.VISIBLE);
        } else {
            binding.attachButton.setVisibility(View.GONE);
        }
    }

    /**
     * Consumes the flag set by a successful verify result, so the event is posted once per return.
     */
    private void sendPendingUnlockEvent() {
        if (returnedFromVerify) {
            returnedFromVerify = false;
            AppEventBus.getInstance().post(new PlusReturnEvent());
        }
    }

    private void clearInputText() {
        if (inputBar != null && inputBar.getEditTextMessage() != null) {
            inputBar.clearInput();
        }
    }

    /**
     * Looks for a system message (no user) whose text equals the match notice, ignoring case; it
     * dereferences `conversation`, so callers must have one.
     */
    private boolean hasMatchNotice() {
        ArrayList<InboxMessage> messages = conversation.getMessages();
        if (!AppUtils.isEmptyCollection(messages)) {
            for (InboxMessage message : messages) {
                if (message.getUser() == null && "You two have been matched!".equalsIgnoreCase(message.getContent())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds a local wave text using the current send flash duration; with a conversation it
     * relies on the `currentUser` field already being set by `updateTopNoticeVisibility` or
     * `onStickerSelected`.
     */
    private InboxMessage createWaveMessage() {
        InboxMessage message = new InboxMessage();
        if (conversation != null) {
            message.setConversationId(conversation.getId());
            message.setUserId(currentUser.getInboxUserId());
            message.setUser(partnerUser);
        } else {
            User user = UserSession.getInstance().getCurrentUser();
            if (user != null) {
                message.setUserId(user.getInboxUserId());
            }
        }
        message.setLocal(true);
        message.setMessageType("text");
        message.setContent("👋");
        if (inputBar != null) {
            message.setFlashDuration(inputBar.getFlashChatDuration());
        }
        return message;
    }

    /**
     * Returns the seen message id of the first seen entry belonging to someone other than the
     * current user. It returns 0 for an expired power account, a missing user, or when no such
     * entry exists.
     */
    private int getLastSeenTime() {
        User user = UserSession.getInstance().getCurrentUser();
        if (user != null && !user.isPowerAccountExpired()) {
            for (InboxSeenTime inboxSeenTime : conversation.getSeenTimestamp()) {
                if (inboxSeenTime != null && inboxSeenTime.getUserId() != user.getInboxUserId()) {
                    return inboxSeenTime.getSeenMessageId();
                }
            }
        }
        return 0;
    }

    /**
     * Prefers the service's primary user name, then the `target_name` argument, and falls back to
     * an empty string.
     */
    private String getPartnerName() {
        InboxService inboxService = TwineApplication.getInstance().getInboxService();
        InboxUser partner = inboxService != null ? inboxService.getPrimaryUser(conversation) : null;
        String name = partner != null ? partner.getName() : "";

        if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(targetName)) {
            name = targetName;
        }

        return name;
    }

    /**
     * Null until the keyboard fragment delivers the bar through `onStickerSelected`.
     */
    public StickerInputBar getInputBar() {
        return inputBar;
    }

    /**
     * Returns true after closing the album panel; it returns false when the photo fragment is
     * missing, not added, or drag-expanded.
     */
    public boolean closePhotoPicker() {
        boolean isPhotoFragmentOpenAndNotDrag = photoFragment != null && photoFragment.isAdded() && !photoFragment.isDragExpanded();
        if (isPhotoFragmentOpenAndNotDrag) {
            photoFragment.closeAlbumPanel();
            return true;
        }
        return false;
    }

    /**
     * A send result for this conversation refreshes and scrolls. On failure it dismisses progress,
     * shows the error text, and rebuilds the restriction from the error type. A direct-send
     * success only records the new conversation id, which a later `NewConversationEvent` uses to
     * load the conversation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxSendMessageEvent event) {
        runWithActivity(activity -> {
            if (!event.isDirectMessage()) {
                if (conversation != null && event.getConversationId() == conversation.getId()) {
                    // The second `refreshMessageList` removes the runnable posted by the first
                    // before posting again, so only one submit actually runs.
                    refreshMessageList();
                    scrollToBottom();
                    refreshMessageList();
                    if ("failed".equalsIgnoreCase(event.getStatus())) {
                        ((BaseActivity) (activity)).dismissProgress();
                        Throwable error = event.getThrowable();
                        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                            // show send failed error at here
                            DialogHelper.showPromptDialog(activity, error.getMessage(), null);
                        }
                        // A reason outside the three known ones produces an empty reason list, so
                        // the restriction UI shows no reminder or banner.
                        sendRestriction = SendRestriction.fromReason(event.getErrorType());
                        applyRestrictionUi();
                        updateTopNoticeVisibility();
                    }
                }
            } else {
                if ("success".equalsIgnoreCase(event.getStatus())) {
                    conversationId = event.getConversationId();
                } else {
                    ((BaseActivity) (activity)).dismissProgress();
                    Throwable error = event.getThrowable();
                    if (error != null) {
                        DialogHelper.showPromptDialog(activity, error.getMessage(), null);
                    }
                    sendRestriction = SendRestriction.fromReason(event.getErrorType());
                    applyRestrictionUi();
                    updateTopNoticeVisibility();
                }
            }
        });
    }

    /**
     * The reminder text uses the partner name and a pronoun string picked by gender, with `male`
     * (any case) choosing the first and anything else the second; showing it disables input.
     */
    private void setSayHiVisible(boolean shouldVisible) {
        if (shouldVisible) {
            if (feedUser != null) {
                String pronoun = "male".equalsIgnoreCase(feedUser.getGender()) ? getString(R.string.tw_say_hi_confirm_dialog_he) : getString(R.string.tw_say_hi_confirm_dialog_she);
                binding.statusText.setText(String.format(Locale.US, getString(R.string.tw_remind_inbox_notice_title), getPartnerName(), pronoun));
            }
            binding.attachmentLayout.setVisibility(View.VISIBLE);
            setInputBarEnabled(false);
        } else {
            binding.attachmentLayout.setVisibility(View.GONE);
            setInputBarEnabled(true);
        }
    }

    /**
     * Only a successful delete in this conversation updates the UI; the list is not refreshed
     * while a layout pass is running, since the adapter should not change mid-layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxDeleteMessageEvent event) {
        if (conversation != null && event.getConversationId() == conversation.getId()) {
            if (event.getStatus().equalsIgnoreCase("success")) {
                if (!binding.stickerList.isComputingLayout()) {
                    refreshMessageList();
                }
                updateTopNoticeVisibility();
                loadIceBreakMessages();
                updateAutoDeleteState();
            }
        }
    }

    /**
     * Wraps a `CanSendMessageResponse` and reads its reason strings; the clear methods change the
     * wrapped response in place and recompute its permit flag.
     */
    private static class SendRestriction {
        private CanSendMessageResponse response;

        SendRestriction(CanSendMessageResponse response) {
            this.response = response;
        }

        /**
         * Returns the response's permit flag as is; every "restriction" check in the fragment goes
         * through this value.
         */
        private boolean isSendBlocked() {
            return response != null && response.isPermit();
        }

        private boolean needsReplyReminder() {
            return response != null && response.getReasons() != null && response.getReasons().contains("need_to_reply_reminded_request");
        }

        private boolean requiresVerification() {
            return response != null && response.getReasons() != null && response.getReasons().contains("require_verified_partner");
        }

        private boolean alreadySentReminder() {
            return response != null && response.getReasons() != null && response.getReasons().contains("already_sent_reminded_request");
        }

        /**
         * Removes both reminder reasons, then sets permit to whether no reasons are left. Example:
         * `[need_to_reply_reminded_request]` becomes `[]`, so permit becomes true.
         */
        private void clearReminders() {
            if (response != null) {
                ArrayList<String> reasons = response.getReasons();
                if (reasons != null) {
                    reasons.remove("already_sent_reminded_request");
                    reasons.remove("need_to_reply_reminded_request");
                }
                response.setPermit(AppUtils.isEmptyCollection(reasons));
            }
        }

        /**
         * Removes only the verification reason and recomputes permit the same way, so remaining
         * reminder reasons keep permit false.
         */
        private void clearVerification() {
            if (response != null) {
                ArrayList<String> reasons = response.getReasons();
                if (reasons != null) {
                    reasons.remove("require_verified_partner");
                }
                response.setPermit(AppUtils.isEmptyCollection(reasons));
            }
        }

        /**
         * A recognized reason gives permit false and a one-item reason list; any other or null
         * reason gives an empty list and leaves permit at the response's default.
         */
        static SendRestriction fromReason(String reason) {
            CanSendMessageResponse response = new CanSendMessageResponse();
            ArrayList<String> reasons = new ArrayList<>();
            if ("already_sent_reminded_request".equalsIgnoreCase(reason) || "need_to_reply_reminded_request".equalsIgnoreCase(reason) || "require_verified_partner".equalsIgnoreCase(reason)) {
                response.setPermit(false);
                reasons.add(reason);
            }
            response.setReasons(reasons);
            return new SendRestriction(response);
        }
    }

    /**
     * A new message in this conversation: it is marked read only while the app is in the
     * foreground, the list is refreshed, and then scrolling waits for the new rows to be drawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxMessageCreatedEvent event) {
        if (conversation != null && event.getConversationId() == conversation.getId()) {
            if (InboxUtils.isUnread(conversation)) {
                if (TwineApplication.getInstance().isAppInForeground()) {
                    syncConversation();
                    conversation.setShouldMarkConversationAsSeen(true);
                }
            }
            if (!binding.stickerList.isComputingLayout()) {
                refreshMessageList();
            }
            LinearLayoutManager manager = (LinearLayoutManager) binding.stickerList.getLayoutManager();
            if (manager != null) {
                // Measured before the posted refresh has run, so it reflects the old rows.
                // Example: 40 rows with row 38 last visible gives a delta of 2.
                final int delta = manager.getItemCount() - manager.findLastVisibleItemPosition();
                int previousCount = messageAdapter.getItemCount();
                // The listener stays registered, returning true, until a draw shows more rows than
                // before; only then does it remove itself and act.
                binding.stickerList.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (messageAdapter.getItemCount() > previousCount) {
                            binding.stickerList.getViewTreeObserver().removeOnPreDrawListener(this);
                            boolean isMediaVisible = previewDialog != null && previewDialog.isVisible();
                            if (!isMediaVisible) {
                                // Within 3 rows of the end, the list follows smoothly to the new
                                // message; further up, the jump button is hidden and the
                                // new-message indicator is shown instead.
                                if (delta <= 3) {
                                    if (binding.stickerList.canScrollVertically(1)) {
                                        binding.stickerList.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
                                    }
                                } else {
                                    binding.attachButton.setVisibility(View.GONE);
                                    binding.nameText.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // While a media preview is open, the list is not moved and only
                                // the indicator is shown.
                                binding.nameText.setVisibility(View.VISIBLE);
                                binding.attachButton.setVisibility(View.GONE);
                            }
                        }
                        return true;
                    }
                });
            }
            updateTopNoticeVisibility();
            loadIceBreakMessages();
            updateAutoDeleteState();

            // When a reminder reason is pending and the match notice exists, both reminders are
            // cleared. If a reply reminder was pending and permit is true after clearing (no other
            // reasons left), a wave is sent automatically.
            if (sendRestriction != null && (sendRestriction.needsReplyReminder()
                    || sendRestriction.alreadySentReminder()) && hasMatchNotice()) {
                boolean auto_send_wave = sendRestriction.needsReplyReminder();
                sendRestriction.clearReminders();
                if (auto_send_wave && sendRestriction.isSendBlocked()) {
                    sendMessage(createWaveMessage());
                }
            }
            applyRestrictionUi();
        }

    }

    /**
     * Despite its name, it also asks the service to load messages for a non-empty conversation,
     * then fades the loading view to full or zero opacity over 200 ms.
     */
    private void setLoadingIndicatorVisible(boolean shouldVisible) {
        InboxService service = TwineApplication.getInstance().getInboxService();
        if (service != null && conversation != null) {
            if(conversation.getMessages().size() > 0)
                service.loadMessages(conversation.getId());
        }

        binding.emojiLayout.animate().alpha(shouldVisible ? 1 : 0).setDuration(200).start();
    }

    /**
     * The picker fragment lives in the activity's fragment manager, reused by class-name tag, and
     * is added hidden so it can be shown later without recreating it.
     */
    private void showPhotoFragment(int photoFragmentId) {
        runWithActivity(activity -> {
            FragmentManager fm = activity.getSupportFragmentManager();
            String tag = PhotoFragment.class.getName();
            photoFragment = (PhotoFragment) fm.findFragmentByTag(tag);
            if (photoFragment == null) {
                photoFragment = PhotoFragment.newInstance();
            }
            if (!photoFragment.isAdded()) {
                fm.beginTransaction()
                        .add(
                                photoFragmentId,
                                photoFragment,
                                tag
                        )
                        .hide(photoFragment)
                        .commitAllowingStateLoss();
            }
        });
    }

    /**
     * Showing adds or reveals the fragment and returns true; hiding returns whether it was visible
     * before the call. The callback is re-set each time so gallery clicks reach `onGalleryEvent`.
     */
    private boolean togglePhotoFragment(FragmentActivity activity, int photoFragmentId, boolean shouldVisible) {
        FragmentManager fm = activity.getSupportFragmentManager();
        String tag = PhotoFragment.class.getName();
        photoFragment = (PhotoFragment) fm.findFragmentByTag(tag);
        if (photoFragment == null) {
            photoFragment = PhotoFragment.newInstance();
        }
        photoFragment.setCallback(this);
        if (shouldVisible) {
            if (!photoFragment.isAdded()) {
                fm.beginTransaction().add(
                        photoFragmentId,
                        photoFragment,
                        tag).show(photoFragment).commitAllowingStateLoss();
            } else {
                fm.beginTransaction().show(photoFragment).commitAllowingStateLoss();
            }
            return true;
        } else {
            boolean wasVisible = photoFragment.isVisible();
            if (photoFragment.isAdded()) {
                fm.beginTransaction().hide(photoFragment).commitAllowingStateLoss();
            }
            return wasVisible;
        }
    }

    private InboxMessageAdapter.MessageTapListener messageTapListener = new InboxMessageAdapter.MessageTapListener() {

        // Rebinds the tapped row; if the message is not eligible for contact, it returns to the
        // main screen (clear top, single top) and posts `OpenMeetEvent`.
        @Override
        public void onItemAction(int position) {
            runWithActivity(activity -> {
                if (messageAdapter != null) {
                    messageAdapter.notifyItemChanged(position);
                    InboxMessage message = messageAdapter.getItem(position);
                    if (message != null && message.isNotEligibleForContact()) {
                        Intent intent = new Intent(activity, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("source", InboxConversationFragment.class.getSimpleName());
                        startActivity(intent);
                        EventBus.getDefault().post(new OpenMeetEvent());
                    }
                }
            });
        }

        // Opens the profile of the message's sender; messages without a user (system notices) are
        // ignored.
        @Override
        public void onItemViewAction(View view, int position) {
            if (messageAdapter != null) {
                InboxMessage message = messageAdapter.getItem(position);
                if (message != null && message.getUser() != null) {
                    openUserProfile(message.getUser());
                }
            }
        }

    };

    /**
     * Sends the message again through the conversation send path; it does nothing without a
     * service.
     */
    private void persistMessage(final InboxMessage message) {
        InboxService inboxService = TwineApplication.getInstance().getInboxService();
        if (inboxService != null) {
            inboxService.sendConversationMessage(conversation, message);
        }
    }

    private InboxMessageAdapter.MessageActionListener messageActionListener = new InboxMessageAdapter.MessageActionListener() {
        // Asks for confirmation and then passes the conversation id and message to the service's
        // `sendMessage`.
        @Override
        public void onItemLongClicked(View view, int position) {
            runWithActivity(activity -> {
                InboxMessage inboxMessage = messageAdapter.getItem(position);
                if (inboxMessage != null) {
                    DialogHelper.showConfirmDialog(activity, "", getString(R.string.inbox_message_delete), v -> {
                        InboxService service = TwineApplication.getInstance().getInboxService();
                        if (service != null) {
                            service.sendMessage(conversation.getId(), inboxMessage);
                        }
                    }, null);
                }
            });
        }

        // Picks one preview by the first content type that matches: GIF, plain text without
        // "Sticker", a non-sticker photo, audio, video, then sticker URL. Media URLs follow
        // `CDN/conversation_<id>/user_<inboxUserId>/<name>`, but an existing local file of a local
        // message is used instead.
        @Override
        public void onItemToggled(View view, int position, final boolean isAppeared) {
            InboxService service = TwineApplication.getInstance().getInboxService();
            final InboxMessage message = messageAdapter != null ? messageAdapter.getItem(position) : null;
            if (service != null && message != null) {
                // Cleared first so a message without previewable content opens nothing, and
                // `refreshMessageAt` does not see an old dialog.
                previewDialog = null;
                if (message.getGiphyContent() != null && !TextUtils.isEmpty(message.getGiphyContent().getMobileUrl())) {
                    previewDialog = MediaPreviewDialog.newPhotoInstance(message.getGiphyContent().getMobileUrl());
                } else if (!TextUtils.isEmpty(message.getContent()) && !message.getContent().contains("Sticker")) {
                    previewDialog = MediaPreviewDialog.newTextInstance(message.getContent());
                } else if (message.getAttachedPhotos() != null && message.getAttachedPhotos().size() > 0 && !"sticker".equals(message.getMessageType())) {
                    String url = ServerConfig.INBOX_CDN_URL +
                            "/conversation_" + message.getConversationId() + "/user_" + message.getUser().getInboxUserId() +
                            "/" + message.getAttachedPhotos().get(0);
                    if (message.isLocal() && message.getPhotoPaths() != null && message.getPhotoPaths().size() > 0
                            && !TextUtils.isEmpty(message.getPhotoPaths().get(0)) && new File(message.getPhotoPaths().get(0)).exists()) {
                        url = "file://" + message.getPhotoPaths().get(0);
                    }
                    previewDialog = MediaPreviewDialog.newPhotoInstance(url);
                } else if (message.getAttachedAudio() != null && !TextUtils.isEmpty(message.getAttachedAudio().getName())) {
                    // `.m4a` is appended unless the stored name already contains it. Example:
                    // `abc` becomes `.../abc.m4a`, while `abc.m4a` stays unchanged.
                    String url = message.getAttachedAudio().getName().concat("").contains(".m4a") ? (ServerConfig.INBOX_CDN_URL +
                            "/conversation_" + message.getConversationId() + "/user_" + message.getUser().getInboxUserId() +
                            "/" + message.getAttachedAudio().getName().concat("")
                    ) : (ServerConfig.INBOX_CDN_URL +
                            "/conversation_" + message.getConversationId() + "/user_" + message.getUser().getInboxUserId() +
                            "/" + message.getAttachedAudio().getName().concat("") + ".m4a"
                    );

                    if (message.isLocal() && !TextUtils.isEmpty(message.getAudioPath()) && new File(message.getAudioPath()).exists()) {
                        url = message.getAudioPath();
                    }
                    previewDialog = MediaPreviewDialog.newAudioInstance(
                            url,
                            DateUtils2.parseDuration(message.getAttachedAudio().getDuration()),
                            position
                    );
                } else if (message.getAttachedVideo() != null && !TextUtils.isEmpty(message.getAttachedVideo().getName())) {
                    // The thumbnail and video share a base name and differ only by the `.jpg` and
                    // `.mp4` suffixes.
                    String urlThumbnail = ServerConfig.INBOX_CDN_URL +
                            "/conversation_" + message.getConversationId() + "/user_" + message.getUser().getInboxUserId() +
                            "/" + message.getAttachedVideo().getName() + ".jpg";
                    String urlVideo = ServerConfig.INBOX_CDN_URL +
                            "/conversation_" + message.getConversationId() + "/user_" + message.getUser().getInboxUserId() +
                            "/" + message.getAttachedVideo().getName() + ".mp4";

                    if (message.isLocal() && !TextUtils.isEmpty(message.getVideoPath()) && new File(message.getVideoPath()).exists()) {
                        urlThumbnail = message.getVideoPath();
                        urlVideo = message.getVideoPath();
                    }
                    previewDialog = MediaPreviewDialog.newVideoInstance(
                            message.getConversationId(),
                            message.getId(),
                            urlThumbnail,
                            urlVideo,
                            InboxConversationFragment.this
                    );
                } else if (!TextUtils.isEmpty(message.getStickerUrl())) {
                    previewDialog = MediaPreviewDialog.newPhotoInstance(message.getStickerUrl());
                }

                if (previewDialog != null && getFragmentManager() != null) {

                    // When the preview closes for an item that appeared, the view is stamped once
                    // and the row is refreshed 1000 ms later, giving the flash state time to
                    // update.
                    previewDialog.setCallback(() -> {
                        if (isAppeared) {
                            saveMessageTimestamp(message);
                            handler.postDelayed(() -> refreshMessageAt(position), 1000);
                        }
                    });
                    previewDialog.show(getFragmentManager(), MediaPreviewDialog.class.getSimpleName());
                }
            }
        }
    };

    /**
     * Ignores out-of-range positions. For a message being viewed as a flash message, it rebinds
     * that row and the nearest earlier row whose view type is not 3. Related state is then
     * recomputed in all cases.
     */
    private void notifyMessageChanged(int position) {
        if (messageAdapter != null && position >= 0 && position < messageAdapter.getItemCount()) {
            InboxMessage message = messageAdapter.getItem(position);
            if (message != null && conversation != null && conversation.getMessages() != null
                    && message.isViewingFlashMessage()) {
                messageAdapter.notifyItemChanged(position);

                for (int i = position - 1; i >= 0; i--) {
                    if (messageAdapter.getItemViewType(i) != 3) {
                        messageAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }

        updateTopNoticeVisibility();
        loadIceBreakMessages();
        updateAutoDeleteState();
    }

    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips the submit once the fragment is leaving or its activity is finishing, because
            // the posted run can outlive the view.
            if (getActivity() != null && !getActivity().isFinishing() && isAdded() && !isDetached() && !isRemoving()) {
                if (binding.stickerList != null && messageAdapter != null) {
                    if (!binding.stickerList.isComputingLayout()) {
                        messageAdapter.submitMessages();
                    } else {
                        // When a layout pass is running, the submit is re-posted instead of
                        // changing the adapter mid-layout.
                        refreshMessageList();
                    }
                }
            }
        }
    };

    /**
     * Forwards the empty-gallery callback to the input handler's `onOpen`, which opens the camera.
     */
    @Override
    public void onEventEmpty() {
        if (inputBarActionHandler != null)
            inputBarActionHandler.onOpen();
    }

    /**
     * Requires enough credits for the say-hi cost. The first time (stored counter below 1) the
     * counter is increased and the picker dialog is shown; afterwards the activity's `sayHi` runs
     * directly. Too few credits shows the say-hi prompt.
     */
    private void sayHi(FeedUser feedUser) {
        User user = UserSession.getInstance().getCurrentUser();
        if (user != null && feedUser != null) {
            runWithActivity(activity -> {
                if (user.getCredits() >= user.getChannelSettings().getSayHiSetting().getCreditCost()) {
                    if (PreferenceUtils.getInt(activity, "com.mingle.EuropianMingle.KEY_DISPLAY_SAY_HI_CONFIRM_DIALOG_TIME", 0) < 1) {
                        PreferenceUtils.putInt(activity, "com.mingle.EuropianMingle.KEY_DISPLAY_SAY_HI_CONFIRM_DIALOG_TIME", PreferenceUtils.getInt(activity, "com.mingle.EuropianMingle.KEY_DISPLAY_SAY_HI_CONFIRM_DIALOG_TIME", 0) + 1);
                        DialogHelper.showUserPickerDialog(activity, feedUser, new FeedUserCallback(InboxConversationFragment.this, activity, feedUser));
                    } else {
                        if (activity instanceof BaseActivity) {
                            ((BaseActivity) activity).sayHi(feedUser, InboxConversationFragment.class.getName());
                        }
                    }
                } else {
                    // show dialog for out of money to say hi
                    DialogHelper.showPromptDialogWithoutOk(activity, "say_hi");
                }
            });
        }
    }

    /**
     * Only the hint changes; an empty disabled hint marks the bar as disabled.
     */
    private void setInputBarEnabled(boolean enabled) {
        if (enabled) {
            if (inputBar != null) {
                inputBar.resetHint();
            }
        } else {
            if (inputBar != null) {
                inputBar.showDisabledHint("");
            }
        }
    }

    /**
     * Mirrors the delete-result handler for deletions pushed by the server, with the same
     * layout-pass guard.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxMessageDeletedEvent event) {
        if (conversation != null && event.getConversationId() == conversation.getId()) {
            if (!binding.stickerList.isComputingLayout()) {
                refreshMessageList();
            }
            updateTopNoticeVisibility();
            loadIceBreakMessages();
            updateAutoDeleteState();
        }
    }


    /**
     * Opens by target user; the conversation is resolved later through
     * `InboxGetConversationEvent`.
     */
    public static InboxConversationFragment newInstanceForUser(int targetInboxUserId, String targetName) {
        InboxConversationFragment fragment = new InboxConversationFragment();
        Bundle args = new Bundle();
        args.putInt("target_inbox_user_id", targetInboxUserId);
        args.putString("target_name", targetName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens by conversation id; the conversation is loaded when a matching `NewConversationEvent`
     * arrives.
     */
    public static InboxConversationFragment newInstanceForConversation(int conversationId) {
        InboxConversationFragment fragment = new InboxConversationFragment();
        Bundle args = new Bundle();
        args.putInt("conversation_id", conversationId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A failed upload removes the local placeholder message from the conversation and shows a
     * toast; the photo and audio handlers below do the same.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxUploadVideoEvent event) {
        if (conversation != null && conversation.getId() == event.getConversationId() && event.getInboxMessage() != null) {
            if (event.getStatus().equalsIgnoreCase("failed")) {
                runWithActivity(activity -> {
                    Toast.makeText(activity, activity.getString(R.string.inbox_message_send_failed), Toast.LENGTH_SHORT).show();
                    conversation.getMessages().remove(event.getInboxMessage());
                    refreshMessageList();
                });
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxUploadPhotosEvent event) {
        if (conversation != null && conversation.getId() == event.getConversationId() && event.getInboxMessage() != null) {
            if (event.getStatus().equalsIgnoreCase("failed")) {
                runWithActivity(activity -> {
                    Toast.makeText(activity, activity.getString(R.string.inbox_message_send_failed), Toast.LENGTH_SHORT).show();
                    conversation.getMessages().remove(event.getInboxMessage());
                    refreshMessageList();
                });
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxUploadAudioEvent event) {
        if (conversation != null && conversation.getId() == event.getConversationId() && event.getInboxMessage() != null) {
            if (event.getStatus().equalsIgnoreCase("failed")) {
                runWithActivity(activity -> {
                    Toast.makeText(activity, activity.getString(R.string.inbox_message_send_failed), Toast.LENGTH_SHORT).show();
                    conversation.getMessages().remove(event.getInboxMessage());
                    refreshMessageList();
                });
            }
        }
    }

    /**
     * `isLoading` takes the event's stop flag whatever the status, and the list is made visible
     * once the latest page has been handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxGetLatestMessageEvent event) {
        if (conversation != null && conversation.getId() == event.getConversationId()) {
            if (event.getStatus().equalsIgnoreCase("success")) {
                refreshMessageList();
            }
            isLoading = event.isStopLoadMore();
            loadIceBreakMessages();
            updateTopNoticeVisibility();
            updateAutoDeleteState();
            binding.stickerList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty page means the oldest message was reached. The loading view is faded out for any
     * conversation's event, as long as the view exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxGetMoreMessageEvent event) {
        if (conversation != null && event.getConversationId() == conversation.getId()) {
            if (event.getStatus().equalsIgnoreCase("success")) {
                refreshMessageList();
            }
            isLoading = event.isStopLoadMore();
            noMoreMessages = AppUtils.isEmptyCollection(event.getMessages());
        }
        if (binding != null) {
            binding.emojiLayout.animate().alpha(0).setDuration(200).start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxUpdateProfileForConversationEvent event) {
        if (conversation != null && event.getStatus().equalsIgnoreCase("success")) {
            refreshMessageList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnblockUserEvent event) {
        if (event.getStatus().equalsIgnoreCase("unblock_user_success")) {
            updateInputBarState();
        }
    }

    /**
     * Rebinds at most two rows, scanning from the newest: the newly seen message and the
     * previously seen one. Example: with no earlier value (0), `count` is 1, so only the new row
     * is rebound. The new id is then stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxConversationSeenEvent event) {
        if (conversation == null || conversation.getId() != event.getConversationId()
                || messageAdapter == null || conversation.getSeenTimestamp() == null) {
            return;
        }
        final int lastSeen = getLastSeenTime();
        if (lastSeen <= 0) {
            return;
        }
        int count = 1;
        if (lastSeenValue > 0) {
            count++;
        }
        for (int pos = messageAdapter.getItemCount() - 1; pos >= 0; pos--) {
            InboxMessage message = messageAdapter.getItem(pos);
            if (message != null && (message.getId() == lastSeen || message.getId() == lastSeenValue)) {
                messageAdapter.notifyItemChanged(pos);
                count--;
                if (count <= 0) {
                    break;
                }
            }
        }
        lastSeenValue = lastSeen;
    }

    /**
     * Returns null without GIF images; desktop and mobile URLs are copied only when present, and
     * the current flash duration is applied.
     */
    private InboxMessage createGiphyMessage(GiphyData giphyData) {
        if (giphyData == null || giphyData.getImages() == null) {
            return null;
        }
        InboxMessage inboxMessage = new InboxMessage();

        if (conversation != null) {
            inboxMessage.setConversationId(conversation.getId());
            inboxMessage.setUserId(currentUser.getInboxUserId());
            inboxMessage.setUser(partnerUser);
        } else {
            User user = UserSession.getInstance().getCurrentUser();
            if (user != null) {
                inboxMessage.setUserId(user.getInboxUserId());
            }
        }
        inboxMessage.setLocal(true);

        inboxMessage.setMessageType("giphy");
        InboxGiphyContent inboxGiphyContent = new InboxGiphyContent();
        inboxGiphyContent.setId(giphyData.getId());
        if (giphyData.getImages().getDesktopImage() != null) {
            inboxGiphyContent.setDesktopUrl(giphyData.getImages().getDesktopImage().getUrl());
        }
        if (giphyData.getImages().getMobileImage() != null) {
            inboxGiphyContent.setMobileUrl(giphyData.getImages().getMobileImage().getUrl());
        }
        inboxMessage.setGiphyContent(inboxGiphyContent);

        if (inputBar != null) {
            inboxMessage.setFlashDuration(inputBar.getFlashChatDuration());
        }

        return inboxMessage;
    }

    /**
     * Progress is dismissed for every such event, but only the one for this target user sets up
     * the conversation; a failure reapplies the restriction state instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final InboxGetConversationEvent event) {
        runWithActivity(activity -> ((BaseActivity) (activity)).dismissProgress());

        InboxService service = TwineApplication.getInstance().getInboxService();
        if (service != null) {
            if (event.getTargetInboxUserId() == targetInboxUserId) {
                if ("success".equals(event.getStatus())) {
                    this.conversation = event.getInboxConversation();
                    this.conversationId = conversation.getId();
                    partnerUser = service.getConversationUser(conversation);
                    partnerUsers = service.getConversationUsers(conversation);

                    initConversationView();
                    binding.stickerList.setVisibility(View.VISIBLE);
                } else {
                    applyRestrictionUi();
                    loadIceBreakMessages();
                    updateTopNoticeVisibility();
                    updateAutoDeleteState();
                }


                updateInputBarState();
            }
        }
    }

    /**
     * An open conversation is only refreshed. Otherwise an event matching the stored id loads the
     * conversation off the main thread, with a blank placeholder when none is found; its id 0
     * makes it ignored. A failure or a missing service finishes the activity.
     */
    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final NewConversationEvent event) {
        runWithActivity(activity -> {
            ((BaseActivity) (activity)).dismissProgress();

            if (conversation != null) {
                if (conversation.getId() == event.getConversationId()) {
                    refreshMessageList();
                }
            } else if (event.getConversationId() == conversationId) {
                InboxService service = TwineApplication.getInstance().getInboxService();
                if (service != null && "success".equalsIgnoreCase(event.getStatus())) {
                    Single.fromCallable(() -> {
                        InboxConversation item = service.findConversation(conversationId);
                        if (item == null) {
                            item = new InboxConversation();
                        }
                        return item;
                    }).compose(SchedulerProvider2.ioToMain())
                            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                            .subscribe(
                                    c -> {
                                        if (c != null && c.getId() != 0) {
                                            conversation = c;
                                            conversationId = conversation.getId();
                                            partnerUser = service.getConversationUser(conversation);
                                            partnerUsers = service.getConversationUsers(conversation);
                                            initConversationView();
                                            updateInputBarState();
                                            binding.stickerList.setVisibility(View.VISIBLE);
                                        }
                                    },
                                    ErrorLogger::log
                            );
                } else {
                    activity.finish();
                }
            }
        });

    }

    /**
     * Converts input bar data into a local message typed `text`, `audio`, `img` or `video`, and
     * logs the type for analytics. Example: 65,000 ms of audio becomes 65 seconds before
     * formatting. Any other type is left untyped.
     */
    private InboxMessage createMessageFromInput(InputBarData inputBarData) {
        InboxMessage inboxMessage = new InboxMessage();
        if (conversation != null) {
            inboxMessage.setConversationId(conversation.getId());
            inboxMessage.setUserId(currentUser.getInboxUserId());
            inboxMessage.setUser(partnerUser);
        } else {
            User user = UserSession.getInstance().getCurrentUser();
            if (user != null) {
                inboxMessage.setUserId(user.getInboxUserId());
            }
        }
        inboxMessage.setFlashDuration(inputBarData.getFlashDuration());
        inboxMessage.setLocal(true);
        String type = null;
        if (inputBarData.getType() == InputBarData.Type.TEXT) {
            inboxMessage.setContent(inputBarData.getTextContent());
            type = "text";
        } else if (inputBarData.getType() == InputBarData.Type.AUDIO) {
            InboxMediaInfo audioInfo = new InboxMediaInfo();
            audioInfo.setDuration(DateUtils2.formatDuration(inputBarData.getAudioDurationInMillisecond() / 1000));
            audioInfo.setName(inputBarData.getAudioName());
            inboxMessage.setAttachedAudio(audioInfo);

            inboxMessage.setAudioPath(inputBarData.getAudioPath());
            type = "audio";
        } else if (inputBarData.getType() == InputBarData.Type.PHOTO) {
            inboxMessage.setAttachedPhotos(inputBarData.getPhotoNames());
            inboxMessage.setPhotoPaths(inputBarData.getPhotoPaths());
            type = "img";
        } else if (inputBarData.getType() == InputBarData.Type.VIDEO) {
            InboxMediaInfo videoInfo = new InboxMediaInfo();
            videoInfo.setName(inputBarData.getVideoName());
            inboxMessage.setVideoPath(inputBarData.getVideoPath());
            inboxMessage.setAttachedVideo(videoInfo);
            type = "video";
        }

        FlurryTracker.logDirectMsgSent(type);

        return inboxMessage;
    }

    /**
     * Applies only when no restriction is active and the verification was approved; the
     * verification reason is removed and the dependent UI recomputed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VerificationPhotoEvent event) {
        if (!hasSendRestriction() && event.getVerificationResult() != null && event.getVerificationResult().isApproved()) {
            if (sendRestriction != null) {
                sendRestriction.clearVerification();
            }
            applyRestrictionUi();
            loadIceBreakMessages();
            updateAutoDeleteState();
            updateTopNoticeVisibility();
        }
    }

    /**
     * Needs a non-null conversation; it updates the last-message time from the new message before
     * refreshing and jumping to the bottom.
     */
    private void appendMessage(InboxMessage message) {
        conversation.getMessages().add(message);
        conversation.setLastMessageCreatedAt(message.getCreatedAt());
        if (!binding.stickerList.isComputingLayout()) {
            refreshMessageList();
        }
        scrollToBottom();
    }

    private void openUserProfile(InboxUser user) {
        runWithActivity(activity -> {
            AppUtils.openProfile(activity, user.getId(), "conversation_profile");
            FlurryTracker.logViewProfile("conversation");
        });
    }

    /**
     * The adapter, header text and panel listeners are built only on the first call with a
     * logged-in user; later calls keep the first message list. Each call adds another global
     * layout listener and shows the panel.
     */
    private void setIceBreakList(List<IceBreakMessage> iceBreakList) {
        runWithActivity(activity -> {
            if (iceBreakAdapter == null) {
                User user = UserSession.getInstance().getCurrentUser();
                if (user != null) {
                    String partnerName = getPartnerName();
                    iceBreakAdapter = new IceBreakAdapter(partnerName);
                    iceBreakAdapter.setListener(this);

                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                    binding.messageList.setLayoutManager(linearLayoutManager);
                    binding.messageList.setAdapter(iceBreakAdapter);

                    iceBreakAdapter.setMessages(iceBreakList);

                    SpannableStringBuilder textWithFont = AppUtils.applyFontToMatches(String.format(Locale.US, getString(R.string.tw_ice_break_name), user.getName()), Typeface.DEFAULT_BOLD, user.getName());
                    binding.countText.setText(textWithFont, TextView.BufferType.SPANNABLE);

                    binding.composerLayout.setOnClickListener(v -> InboxConversationFragment.this.toggleIceBreakPanel());
                    // Tapping the divider slides the visible panel and list down by the ice-break
                    // list's height and turns the arrow to 0.
                    binding.divider.setOnClickListener(v -> {
                        if (binding.replyLayout.getVisibility() == View.VISIBLE) {
                            binding.replyLayout.animate().translationY(binding.messageList.getHeight()).setDuration(300).start();
                            binding.stickerButton.animate().rotation(0).setDuration(300).start();
                            binding.stickerList.animate().translationY(binding.messageList.getHeight()).setDuration(300).start();
                        }
                    });
                }
            }
            binding.messageList.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));

            showBottomBar();
        });

    }

    /**
     * Skipped while a layout pass runs or the preview dialog is visible, since those would show a
     * stale row.
     */
    public void refreshMessageAt(final int position) {
        boolean needsRefresh = !binding.stickerList.isComputingLayout() && (previewDialog == null || !previewDialog.isVisible());
        if (needsRefresh) {
            notifyMessageChanged(position);
        }
    }

    private StickerCallback inputBarActionHandler = new StickerCallback() {
        @Override
        public void onInputBarUpdated(InputBarData data) {
            // Null data is ignored; otherwise the message is built, sent, and the text field
            // cleared.
            if (data != null) {
                InboxMessage message = createMessageFromInput(data);
                InboxConversationFragment.this.sendMessage(message);
                clearInputText();
            }
        }

        // Hides the photo picker and returns whether it was visible before.
        @Override
        public boolean isVisible() {
            if (getActivity() != null) {
                return togglePhotoFragment(getActivity(), R.id.photo_fragment, false);
            }
            return false;
        }

        // Assumes the host is `InboxConversationActivity`. Request code 0 routes the camera result
        // back to this fragment's `onActivityResult`, and the flag passed is true when not
        // awaiting a reply.
        @Override
        public void onOpen() {
            runWithActivity(activity -> {
                BaseActivity baseActivity = (InboxConversationActivity) activity;
                baseActivity.setRequestCode(0);
                baseActivity.setTargetFragment(InboxConversationFragment.this);
                baseActivity.startCamera(!isAwaitingReply());
            });
        }

        @Override
        public void onTextSubmitted(String message) {
            runWithActivity(activity -> Toast.makeText(activity, message, Toast.LENGTH_LONG).show());
        }

        // Re-shows the photo picker unless the activity already shows one.
        @Override
        public void onDismiss() {
            runWithActivity(activity -> {
                if(!((BaseActivity) activity).isPhotoPickerShown())
                    togglePhotoFragment(activity, R.id.photo_fragment, true);
            });
        }

        @Override
        public void onReset() {

        }

        // Analytics records `giphy` here; GIF messages do not go through `createMessageFromInput`,
        // which logs the other types.
        @Override
        public void onGifSelected(GiphyData giphyData) {
            InboxMessage message = createGiphyMessage(giphyData);
            if (message != null) {
                InboxConversationFragment.this.sendMessage(message);
                clearInputText();
                FlurryTracker.logDirectMsgSent("giphy");
            }
        }

        // Opening the keyboard hides the ice-break panel. Closing it reloads the panel only if an
        // ice-break adapter was built earlier. The emoji button follows keyboard visibility.
        @Override
        public void onKeyboardVisibilityChanged(boolean visible) {
            if (visible && binding.replyLayout.getVisibility() == View.VISIBLE) {
                hideMediaPanel();
            } else if (!visible) {
                if(iceBreakAdapter != null) {
                    loadIceBreakMessages();
                    updateTopNoticeVisibility();
                    updateAutoDeleteState();
                }
            }

            binding.emojiButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        // Shows the auto-delete tooltip once, when the stored flag is false and the conversation
        // is not awaiting a reply, then sets the flag.
        @Override
        public void onViewClick(View v) {
            runWithActivity(activity -> {
                if (!PreferenceUtils.getBoolean(activity, "com.mingle.EuropianMingle.KEY_NEED_TO_SHOW_AUTO_DELETE_TUTORIAL", false)
                        && !isAwaitingReply()) {
                    TooltipFactory.createAutoDeleteTooltip(activity, v, null).show();
                    PreferenceUtils.putBoolean(activity, "com.mingle.EuropianMingle.KEY_NEED_TO_SHOW_AUTO_DELETE_TUTORIAL", true);
                }
            });
        }
    };


    /**
     * Only the first call stores and configures the bar; later calls are ignored. If the
     * conversation loaded before the bar arrived, its state is applied now, because
     * `updateConversationState` needs the bar.
     */
    @Override
    public void onStickerSelected(StickerInputBar inputBar) {
        if (this.inputBar == null) {
            runWithActivity(activity -> {
                InboxConversationFragment.this.inputBar = inputBar;
                InboxConversationFragment.this.inputBar.setFragmentManager(getChildFragmentManager());
                InboxConversationFragment.this.inputBar.setInputBarActionHandler(inputBarActionHandler);
                currentUser = UserSession.getInstance().getCurrentUser();
                if (currentUser != null && currentUser.getSendSettings() != null) {
                    InboxConversationFragment.this.inputBar.setEnterKeyToSend(currentUser.getSendSettings().isEnterKeyToSend());
                }
                InboxConversationFragment.this.inputBar.setFlashColor(ContextCompat.getColor(activity, R.color.colorStickerFlash));
                InboxConversationFragment.this.inputBar.setIconColor(ContextCompat.getColor(activity, R.color.tw_inputbar_color_unselected));
                InboxConversationFragment.this.inputBar.setActiveColor(ContextCompat.getColor(activity, R.color.tw_primaryColor));
                InboxConversationFragment.this.inputBar.setEnabled(true);
                InboxConversationFragment.this.inputBar.setEnableText(true);
                InboxConversationFragment.this.inputBar.setEnableAudio(true);
                InboxConversationFragment.this.inputBar.setEnablePhotoAndVideo(true);
                if (conversation != null) {
                    updateConversationState();
                }
            });
        }
    }

    /**
     * Builds a local text message from the chosen ice-break text, with no flash duration set,
     * sends it, logs the ice-break id, and resets the panel and list offset.
     */
    @Override
    public void onIceBreakSelected(IceBreakMessage message, String rawText) {
        InboxMessage inboxMessage = new InboxMessage();
        if (conversation != null) {
            inboxMessage.setConversationId(conversation.getId());
            if (currentUser != null) {
                inboxMessage.setUserId(currentUser.getInboxUserId());
            }
            inboxMessage.setUser(partnerUser);
        } else {
            User user = UserSession.getInstance().getCurrentUser();
            if (user != null) {
                inboxMessage.setUserId(user.getInboxUserId());
            }
        }
        inboxMessage.setLocal(true);
        inboxMessage.setContent(rawText);
        sendMessage(inboxMessage);

        FlurryTracker.logAddCoin(message.getId());
        hideMediaPanel();
        binding.stickerList.setTranslationY(0);
    }


    /**
     * Resolves the gallery URI into a photo or video path, depending on the item kind, and opens
     * the preview with request code 0. Auto-delete is passed as enabled when no bar exists.
     */
    @Override
    public void onGalleryEvent(MediaGridAdapter.ClickEvent event) {
        runWithActivity(activity -> {
            if (event.item != null && event.item.uri != null) {
                Intent intent = new Intent(activity, MediaPreviewActivity.class);
                intent.putExtra("photo_path", event.item.isImage() ? MediaPathResolver.resolve(activity, event.item.getUri()) : null);
                intent.putExtra("video_path", event.item.isVideo() ? MediaPathResolver.resolve(activity, event.item.getUri()) : null);
                intent.putExtra("enable_auto_delete", inputBar == null || inputBar.getEnableAutoDelete());
                startActivityForResult(intent, 0);
            }
        });
    }

    /**
     * A response always replaces the restriction. With a conversation the view is rebuilt; without
     * one the service clears messages for the target user. An error without a response finishes
     * the activity, and when both are null nothing happens.
     */
    private void onCanSendResult(int targetInboxUserId, CanSendMessageResponse response, Throwable error) {
        // handle send restriction for create / update conversation message
        if (response != null) {
            sendRestriction = new SendRestriction(response);
            if (conversation != null) {
                Activity activity = getActivity();
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).dismissProgress();
                }
                initConversationView();
                updateInputBarState();
            } else {
                InboxService inboxService = TwineApplication.getInstance().getInboxService();
                if (inboxService != null) {
                    inboxService.clearMessages(targetInboxUserId);
                }
            }
        } else if (error != null) {
            runWithActivity(Activity::finish);
        }
    }

}
