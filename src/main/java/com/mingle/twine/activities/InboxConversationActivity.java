/*
 * Opens a chat with one other user: once the inbox service is available, it works out which stored
 * conversation to show from the intent extras, binds a header with that user's photo, name and
 * verified badge, and places a conversation fragment in the content area. The path is initViews,
 * then setupActionBar, then loadConversation, which looks up the conversation, then either fetches
 * the other user's profile or builds a FeedUser from the target extras, and finally calls
 * showConversationFragment. The fields conversation, inboxUser and feedUser are shared state; the
 * header click, the flag menu, report and block all read inboxUser first and fall back to
 * feedUser. Event-bus handlers close the screen when the user is blocked or the conversation is
 * deleted, and adopt a conversation that arrives later. onNewIntent stores the new intent and runs
 * the same load again.
 */
package com.mingle.twine.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import com.mingle.EuropianMingle.R;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxUser;
import com.mingle.inbox.model.eventbus.net.InboxDeleteConversationEvent;
import com.mingle.inbox.model.eventbus.net.InboxGetConversationEvent;
import com.mingle.inbox.model.eventbus.net.NewConversationEvent;
import com.mingle.inbox.services.InboxService;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.databinding.ProfileBinding;
import com.mingle.twine.fragments.InboxConversationFragment;
import com.mingle.twine.fragments.UserActionDialogFragment;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.eventbus.BlockUserEvent;
import com.mingle.twine.utils.Analytics;
import com.mingle.twine.utils.AppUtils;
import com.mingle.twine.utils.DialogHelper;
import com.mingle.twine.utils.DisplayUtils;
import com.mingle.twine.utils.ImageLoader;
import com.mingle.twine.utils.ThrottledClickListener;
import com.mingle.twine.utils.UserSessionManager;
import com.mingle.twine.utils.rx.SchedulerProvider2;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * onReport and onBlock are the UserActionListener callbacks; the flag menu opens the user profile
 * dialog with this activity as the listener.
 */
public class InboxConversationActivity extends BaseActivity implements UserActionDialogFragment.UserActionListener {

    private ProfileBinding binding;

    /**
     * Holds a conversation only when a stored one with a nonzero id was found; the
     * get-conversation and new-conversation events can set it later.
     */
    private InboxConversation conversation;
    /**
     * Primary user of the conversation; when set, it is preferred over feedUser for the profile
     * link, reporting and blocking.
     */
    private InboxUser inboxUser;
    /**
     * Either the profile fetched from the repository or an object built from the target_* extras
     * when no inbox user id is known.
     */
    private FeedUser feedUser;
    /**
     * Stays null until onCreateOptionsMenu runs, which is why updateFlagMenuVisibility checks it
     * first.
     */
    private MenuItem flagMenuItem;

    /**
     * Built in loadConversation, either for a conversation id or for a target inbox user; while
     * null, showConversationFragment only hides the progress bar.
     */
    private InboxConversationFragment conversationFragment;

    public InboxConversation getConversation() {
        return this.conversation;
    }

    public FeedUser getFeedUser() {
        return this.feedUser;
    }

    /**
     * Back presses go to the photo picker first, then the input bar, and only close the screen
     * when neither of them consumed the press; any Throwable is printed and swallowed, so a
     * failure here leaves the screen open.
     */
    @Override
    public void onBackPressed() {
        try {
            if (conversationFragment != null && conversationFragment.getInputBar() != null) {
                //handle back event from input bar first
                if (conversationFragment.closePhotoPicker()) {
                    return;
                }
                if (conversationFragment.getInputBar().handleBackPressed()) {
                    return;
                }
                super.onBackPressed();
            } else {
                super.onBackPressed();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_inbox_conversation);

        setupActionBar();

        loadConversation();
    }


    /**
     * The inbox service may not exist yet when the screen starts, so the lookup is deferred until
     * its LiveData delivers a non-null service.
     */
    @SuppressLint("CheckResult")
    private void loadConversation() {

        TwineApplication.getInstance().getInboxServiceLiveData().observe(this, new Observer<InboxService>() {
            @Override
            public void onChanged(InboxService inboxService) {

                // A null value means the service is not ready; the observer stays registered and
                // waits for the next value.
                if (inboxService == null) {
                    return;
                }

                // Removing the observer right away makes the lookup run once for each call of
                // loadConversation, not on every later change of the service.
                TwineApplication.getInstance().getInboxServiceLiveData().removeObserver(this);

                Intent intent = getIntent();

                int conversationIdValue;
                int targetUserIdValue;
                int targetInboxUserIdValue;

                // Without an intent, all three ids are -1, so no conversation is found and the
                // target branch below does nothing.
                if (intent != null) {

                    conversationIdValue = intent.getIntExtra("conversation_id", -1);

                    targetUserIdValue = intent.getIntExtra("target_user_id", -1);

                    targetInboxUserIdValue = intent.getIntExtra("target_inbox_user_id", -1);
                } else {
                    conversationIdValue = -1;
                    targetUserIdValue = -1;
                    targetInboxUserIdValue = -1;
                }

                // conversation_id wins over target_inbox_user_id; for example, extras with
                // conversation_id 7 and target_inbox_user_id 42 look up conversation 7 only.
                addDisposable(Single.fromCallable(() -> {
                    InboxConversation conversation = null;
                    if (conversationIdValue != -1) {
                        conversation = inboxService.findConversation(conversationIdValue);
                    } else if (targetInboxUserIdValue != -1) {
                        conversation = inboxService.getConversationById(targetInboxUserIdValue);
                    }
                    // RxJava 2 does not allow a Single to emit null, so an empty conversation is
                    // emitted instead and the subscriber maps any id of 0 back to null.
                    if (conversation == null) {
                        conversation = new InboxConversation();
                    }
                    return conversation;
                })
                      .compose(SchedulerProvider2.applySchedulers())

                      .subscribe((Consumer<InboxConversation>) conversation -> {
                          InboxConversationActivity.this.conversation =
                                  (conversation != null && conversation.getId() != 0) ? conversation : null;
                          if (InboxConversationActivity.this.conversation != null) {
                              // When the conversation has no primary user, nothing further happens
                              // here and no fragment is shown.
                              inboxUser = inboxService.getPrimaryUser(InboxConversationActivity.this.conversation);
                              if (inboxUser != null) {
                                  // Rebinds the header from the conversation's primary user and
                                  // makes the flag item visible.
                                  loadInboxUser();
                                  conversationFragment = InboxConversationFragment.newInstanceForConversation(
                                          InboxConversationActivity.this.conversation.getId());
                                  // A nonzero user id allows the full profile to be fetched, so a
                                  // deleted account can be detected before the chat is shown.
                                  if (inboxUser.getId() != 0) {
                                      addDisposable(TwineRepository.getInstance()
                                                          .getUserProfileByUserId(Collections.singletonList(
                                                                  String.valueOf(inboxUser.getId())))
                                                          .compose(SchedulerProvider2.applySchedulers())
                                                          .subscribe((Consumer<ArrayList>) list -> {
                                                              if (!list.isEmpty()) {
                                                                  FeedUser feedUser = (FeedUser) list.get(0);
                                                                  // A missing or deleted profile gets a prompt whose
                                                                  // button closes the screen, and the conversation
                                                                  // fragment is never shown.
                                                                  if (feedUser == null || "deleted".equals(
                                                                          feedUser.getUserStatus())) {
                                                                      DialogHelper.showPromptDialog(currentActivity(),
                                                                              getString(R.string.tw_profile_invalid),

                                                                              view -> finish());
                                                                  } else {
                                                                      InboxConversationActivity.this.feedUser =
                                                                              feedUser;
                                                                      showConversationFragment();
                                                                  }
                                                              }
                                                          }, throwable -> showConversationFragment()));
                                  } else {
                                      // With a user id of 0, the header and feedUser come from the
                                      // target extras, and the fragment is rebuilt for the target
                                      // inbox user; both target ids must be set, otherwise the
                                      // conversation-based fragment created above is shown.
                                      if (targetInboxUserIdValue != -1 && targetUserIdValue != -1) {
                                          String targetName = intent.getStringExtra("target_name");

                                          String targetPhoto = intent.getStringExtra("target_photo");

                                          boolean targetVerified = intent.getBooleanExtra("target_verified", false);

                                          bindHeader(targetPhoto, targetName, targetVerified);

                                          conversationFragment = InboxConversationFragment.newInstanceForUser(
                                                  targetInboxUserIdValue, targetName);

                                          feedUser = new FeedUser();

                                          feedUser.setId(targetUserIdValue);
                                          feedUser.setInboxUserId(targetInboxUserIdValue);
                                          feedUser.setName(targetName);
                                          feedUser.setVerified(targetVerified);
                                      }
                                      showConversationFragment();
                                  }
                              }
                          } else {
                              // No stored conversation: the screen opens a new chat with the
                              // target user, but only when both target ids are present; otherwise
                              // the screen stays on the progress bar.
                              if (targetInboxUserIdValue != -1 && targetUserIdValue != -1) {
                                  String targetName = intent.getStringExtra("target_name");

                                  String targetPhoto = intent.getStringExtra("target_photo");

                                  boolean targetVerified = intent.getBooleanExtra("target_verified", false);

                                  bindHeader(targetPhoto, targetName, targetVerified);

                                  conversationFragment = InboxConversationFragment.newInstanceForUser(
                                          targetInboxUserIdValue, targetName);

                                  feedUser = new FeedUser();

                                  feedUser.setId(targetUserIdValue);
                                  feedUser.setInboxUserId(targetInboxUserIdValue);
                                  feedUser.setName(targetName);
                                  feedUser.setVerified(targetVerified);

                                  // feedUser was just set, so this makes the flag item visible
                                  // even though conversation is null.
                                  updateFlagMenuVisibility();
                                  showConversationFragment();
                              }

                          }
                      }));
            }
        });
    }

    private void setupActionBar() {
        setSupportActionBar(binding.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            // The user's name is shown in the header's titleView, so the action bar title is
            // hidden.
            supportActionBar.setDisplayShowTitleEnabled(false);
        }

    }

    /**
     * Fetches the primary user again from the current conversation and rebinds the header; the
     * event handlers also call it after replacing the conversation. It does nothing while the
     * service or the conversation is null.
     */
    private void loadInboxUser() {
        final InboxService inboxService = TwineApplication.getInstance().getInboxService();
        if (inboxService != null && conversation != null) {
            inboxUser = inboxService.getPrimaryUser(conversation);
            if (inboxUser != null) {
                bindHeader(inboxUser.getProfilePhotoUrl(), inboxUser.getName(), inboxUser.isVerified());
            }
            updateFlagMenuVisibility();
        }
    }

    private void bindHeader(String photoUrl, String userName, boolean isVerified) {
        // An empty photo URL skips loading, so the avatar view keeps whatever it already shows.
        if (!TextUtils.isEmpty(photoUrl)) {
            ImageLoader.with(this)
                    .load(photoUrl)
                    .placeholder(R.drawable.tw_small_image_holder)
                    .error(R.drawable.tw_small_image_holder)
                    .centerCrop()
                    .into(binding.avatarView);
        }
        binding.titleView.setText(userName);
        binding.verifiedImage.setVisibility(isVerified ? View.VISIBLE : View.GONE);

        binding.profileLayout.setOnClickListener(new ThrottledClickListener(300) {
            @Override
            public void onSafeClick(View v) {

                // The profile opened uses inboxUser's id when set, otherwise feedUser's id; with
                // neither of them, the click is ignored.
                if (inboxUser == null && feedUser == null) {
                    return;
                }
                int userId = inboxUser != null ? inboxUser.getId() : feedUser.getId();
                AppUtils.openProfile(InboxConversationActivity.this, userId,
                        "conversation_profile");
                Analytics.FlurryTracker.logViewProfile("conversation");
            }
        });
    }

    /**
     * The menu can be created before or after loadConversation finishes, so flag visibility is set
     * here as well as from the load path.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tw_activity_inbox_conversation_menu, menu);
        flagMenuItem = menu.findItem(R.id.action_flag_user);
        if (flagMenuItem != null) {
            flagMenuItem.setIcon(R.drawable.ic_menu_dots);
        }
        updateFlagMenuVisibility();
        return true;
    }

    private void updateFlagMenuVisibility() {
        if (flagMenuItem != null) {
            // Hidden until either a stored conversation or a target user is known.
            if (conversation != null || feedUser != null) {
                flagMenuItem.setVisible(true);
            } else {
                flagMenuItem.setVisible(false);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();

        // The item is consumed even when there is no user or isAllowedItem rejects the id; the
        // dialog gets a FeedUser that carries only the id.
        if (itemId == R.id.action_flag_user) {
            if (inboxUser == null && feedUser == null) {
                return true;
            }
            int reportedUserId = inboxUser != null ? inboxUser.getId() : feedUser.getId();
            if (UserSession.getInstance().isAllowedItem(reportedUserId)) {
                FeedUser feedUser = new FeedUser();
                feedUser.setId(reportedUserId);
                DialogHelper.showUserProfileDialog(this, feedUser, InboxConversationActivity.this);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * An id the session already holds gets the already-flagged prompt; otherwise the chosen text
     * from the choice dialog becomes the flag reason.
     */
    @Override
    public void onReport() {
        if (inboxUser == null && feedUser == null) {
            return;
        }
        int reportedUserId = inboxUser != null ? inboxUser.getId() : feedUser.getId();
        if (UserSession.getInstance().hasItem(reportedUserId)) {
            DialogHelper.showPromptDialog(this, getString(R.string.tw_already_flagged_user),
                    null);
        } else {
            DialogHelper.showChoiceDialog(this,
                    (index, choice) -> flagUser(reportedUserId, choice));
        }
    }

    /**
     * A null reason is both logged and sent as "none". Progress is shown on subscribe and
     * dismissed in doFinally, so it closes on success and on error alike.
     */
    public void flagUser(int userId, String reason) {
        Analytics.FlurryTracker.logFlag(reason != null ? reason : "none");
        addDisposable(TwineRepository.getInstance()
                              .flagUser(userId, reason == null ? "none" : reason)

                              .doOnSubscribe(disposable -> showProgressIfActive(false))
                              .doFinally(this::dismissProgress)
                              .subscribe(() -> {
                                  FeedUser flaggedUser = new FeedUser();
                                  flaggedUser.setId(userId);
                                  // Records the flagged id in the session through an id-only
                                  // FeedUser.
                                  UserSession.getInstance().updateFromFeedUser(flaggedUser);
                                  DialogHelper.showToast(this, getString(R.string.tw_flag_success),
                                          DisplayUtils.dpToPx(this, 80), 0);
                              }, (exception) -> {
                                  // Only HTTP errors that carry a response are passed to
                                  // handleFlagError; any other error is dropped after the progress
                                  // is dismissed.
                                  if (exception instanceof HttpException) {
                                      Response<?> httpResponse = ((HttpException) exception).response();
                                      if (httpResponse != null) {
                                          FeedUser flaggedUser = new FeedUser();
                                          flaggedUser.setId(userId);
                                          UserSessionManager.getInstance()
                                                  .handleFlagError(this,
                                                          httpResponse.errorBody(), flaggedUser);
                                      }
                                  }
                              }));
    }

    /**
     * inboxUser is preferred over feedUser; with neither of them, no dialog appears.
     */
    @Override
    public void onBlock() {
        if (inboxUser != null) {
            showBlockUserDialog(inboxUser.getName(), inboxUser.getId(), inboxUser.getInboxUserId());
        } else if (feedUser != null) {
            showBlockUserDialog(feedUser.getName(), feedUser.getId(), feedUser.getInboxUserId());
        }
    }

    /**
     * After confirmation, an existing conversation with this inbox user id leads to
     * updateUserStatus; otherwise the user is blocked directly and the unread count is updated.
     */
    private void showBlockUserDialog(String userName, int userId, int inboxUserId) {
        View.OnClickListener okClickAction = view -> {
            final InboxService inboxService = TwineApplication.getInstance().getInboxService();
            if (inboxService != null) {
                final InboxConversation conversation = inboxService.getConversationById(inboxUserId);
                if (conversation != null) {
                    updateUserStatus(userId, inboxUserId);
                } else {
                    blockUser(userId, inboxUserId);
                    updateUnreadCount(userId, inboxUserId);
                }
            }
        };
        // An empty name falls back to the confirmation text without a name argument.
        if (!TextUtils.isEmpty(userName)) {

            DialogHelper.showConfirmDialog(this,
                    "", getString(R.string.tw_inbox_confirm_block_user,
                            userName), okClickAction, null);
        } else {
            DialogHelper.showConfirmDialog(this,
                    "", getString(R.string.tw_inbox_confirm_block_user),
                    okClickAction, null);
        }
    }

    /**
     * Compares only feedUser, so a block event does not close the screen when feedUser was never
     * set, for example after a failed profile fetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlockUserEvent event) {
        if (feedUser != null && event.getUserId() == feedUser.getId()
                && event.getStatus().equalsIgnoreCase("block_user_success")) {
            finish();
        }
    }

    /**
     * Closes the screen only when the deleted conversation is the one being shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxDeleteConversationEvent event) {
        if (event.getStatus().equalsIgnoreCase("success")) {
            if (conversation != null && conversation.getId() == event.getConversationId()) {
                finish();
            }
        }
    }

    /**
     * Adopts a fetched conversation when its id matches conversation_id or the event's target
     * inbox user matches target_inbox_user_id. For example, a screen opened with
     * target_inbox_user_id 42 and no conversation_id (-1) adopts an event for target 42. Only the
     * header and the flag item are refreshed; the fragment is not rebuilt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxGetConversationEvent event) {
        Intent intent = getIntent();
        final InboxService inboxService = TwineApplication.getInstance().getInboxService();
        if (intent != null && inboxService != null) {
            if ("success".equals(event.getStatus())) {
                InboxConversation inboxConversation = event.getInboxConversation();
                if (inboxConversation != null) {
                    int conversationId = intent.getIntExtra("conversation_id", -1);
                    int targetInboxUserId = intent.getIntExtra("target_inbox_user_id", -1);
                    if (inboxConversation.getId() == conversationId || event.getTargetInboxUserId()
                            == targetInboxUserId) {
                        conversation = inboxConversation;
                        loadInboxUser();
                    }
                }
            }
        }
    }

    /**
     * Same lookup pattern as loadConversation, keyed by the event's conversation id; a match is
     * accepted by conversation_id or by the primary user's inbox user id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public void onEvent(NewConversationEvent event) {
        addDisposable(Single.fromCallable(() -> {
            InboxService inboxService = TwineApplication.getInstance().getInboxService();
            InboxConversation conversation = null;
            if (inboxService != null) {
                conversation = inboxService.findConversation(event.getConversationId());
            }
            if (conversation == null) {
                conversation = new InboxConversation();
            }
            return conversation;
        }).compose(SchedulerProvider2.applySchedulers())
                      .subscribe((Consumer<InboxConversation>) inboxConversation -> {
                          Intent intent = getIntent();
                          final InboxService inboxService =
                                  TwineApplication.getInstance().getInboxService();
                          // An id of 0 is the not-found result of the lookup above.
                          if (inboxConversation == null || inboxConversation.getId() == 0 || intent == null
                                  || inboxService == null) {
                              return;
                          }
                          int conversationId = intent.getIntExtra("conversation_id", -1);
                          int targetInboxUserId = intent.getIntExtra("target_inbox_user_id", -1);
                          InboxUser primaryUser = inboxService.getPrimaryUser(inboxConversation);
                          if (inboxConversation.getId() == conversationId || (primaryUser != null
                                  && primaryUser.getInboxUserId()
                                  == targetInboxUserId)) {
                              conversation = inboxConversation;
                              loadInboxUser();
                          }
                      }));
    }

    /**
     * Sets only conversation_id, so both target ids read as -1 in loadConversation.
     */
    public static Intent createIntent(Context context, int conversationId) {
        Intent intent = new Intent(context, InboxConversationActivity.class);
        intent.putExtra("conversation_id", conversationId);
        return intent;
    }

    /**
     * loadConversation needs both ids to be something other than -1 to open a chat with no stored
     * conversation; a target id of -1 leaves the screen without a fragment.
     */
    public static Intent createTargetIntent(Context context, int targetUserId,
            int targetInboxUserId,
            String targetName, String targetPhoto,
            boolean targetVerified) {
        Intent intent = new Intent(context, InboxConversationActivity.class);
        intent.putExtra("target_user_id", targetUserId);
        intent.putExtra("target_inbox_user_id", targetInboxUserId);
        intent.putExtra("target_name", targetName);
        intent.putExtra("target_photo", targetPhoto);
        intent.putExtra("target_verified", targetVerified);
        return intent;
    }

    @Override
    protected void onNewIntent(Intent data) {
        super.onNewIntent(data);
        // Lets the input bar run its back handling before the new intent replaces the current
        // chat.
        if (conversationFragment != null && conversationFragment.getInputBar() != null) {
            conversationFragment.getInputBar().handleBackPressed();
        }

        // setIntent must come before loadConversation, which reads its extras from getIntent().
        setIntent(data);

        setupActionBar();

        loadConversation();
    }

    /**
     * commitAllowingStateLoss avoids an exception when this runs from an async callback after the
     * state has been saved; in that case the transaction can be lost on recreation.
     */
    private void showConversationFragment() {
        binding.progressBar.setVisibility(View.GONE);
        if (conversationFragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layoutContent, conversationFragment,
                            InboxConversationFragment.class.getName()).commitAllowingStateLoss();
        }
    }
}
