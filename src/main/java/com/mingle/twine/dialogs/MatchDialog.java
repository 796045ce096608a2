/*
 * Full-screen dialog announcing a match between the current user and another user. createView
 * wires both buttons and calls bindAvatars, which starts a staged entrance and fills the two
 * avatars and the description. It prefers the inbox user from a conversation found in onCreate,
 * and otherwise falls back to a feed user observed from the Room repository. If that feed user is
 * missing or more than 30 minutes old, a profile load job is queued and observation continues
 * until a fresh record arrives. The entrance fades the background in over 700 ms, then slides the
 * avatars and buttons into place, and ButtonRevealListener finishes it by revealing the animation
 * view.
 */
package com.mingle.twine.dialogs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.mingle.EuropianMingle.R;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxUser;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.InboxConversationActivity;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.databinding.FragmentMatchBinding;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.models.UserVideo;
import com.mingle.twine.net.jobs.LoadUserProfileJob;
import com.mingle.twine.room.TwineRoomRepository;
import com.mingle.twine.utils.AppUtils;
import com.mingle.twine.utils.DisplayUtils;
import com.mingle.twine.utils.ImageLoader;
import com.mingle.twine.utils.analytics.FlurryTracker;

import java.util.ArrayList;
import java.util.Locale;

public class MatchDialog extends BaseDialogFragment implements View.OnClickListener {
    private static final String ARG_FRIEND_USER_ID = "friend_user_id";
    private static final String ARG_FRIEND_INBOX_USER_ID = "friend_inbox_user_id";
    private static final String ARG_FRIEND_AVATAR = "friend_avatar";

    /**
     * Package-private so that ButtonRevealListener can reach animationView.
     */
    FragmentMatchBinding binding;
    /**
     * A value of 0 means no user id was given; loadFeedUser then returns early and never queries
     * the cache.
     */
    private int friendUserId;
    private int inboxUserId;
    private String avatarUrl;
    private InboxConversation inboxConversation;
    /**
     * Holds the last non-null feed user from the observer. onClick reads it when there is no
     * conversation, and it may still be null at that point.
     */
    private FeedUser feedUser;
    private TwineApplication application;
    private MatchDialog.DismissCallback dismissCallback;

    private void bindAvatars() {
        // The entrance animation starts before any image is loaded, so the reveal does not wait
        // for the avatars.
        animateEntrance();

        User user = UserSession.getInstance().getCurrentUser();
        if (user != null) {
            ImageLoader.with(this)
                    .load(user.getPrimaryMediaUrl())
                    .placeholder(R.drawable.tw_image_holder)
                    .error(R.drawable.tw_image_holder)
                    .dontAnimate()
                    .into(binding.myAvatar);
        }
        // The friend avatar can be loaded up to three times: from the argument url, then from the
        // inbox or feed user. Each later load targets the same view and replaces the earlier
        // image.
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageLoader.with(this)
                    .load(avatarUrl)
                    .placeholder(R.drawable.tw_image_holder)
                    .error(R.drawable.tw_image_holder)
                    .dontAnimate()
                    .into(binding.friendAvatar);

        }
        // Prefer the inbox user's photo and name; otherwise fall back to the cached feed user
        if (inboxConversation != null) {
            // When a conversation exists but its user is null or has no photo url, the feed-user
            // path is used instead.
            InboxUser inboxConversationUser = application.getInboxService().getInboxUser(inboxConversation);
            if (inboxConversationUser != null && !TextUtils.isEmpty(inboxConversationUser.getProfilePhotoUrl())) {
                ImageLoader.with(this)
                        .load(inboxConversationUser.getProfilePhotoUrl())
                        .placeholder(R.drawable.tw_image_holder)
                        .error(R.drawable.tw_image_holder)
                        .dontAnimate()
                        .into(binding.friendAvatar);

                setDescription(inboxConversationUser.getName());
            } else {
                loadFeedUser();
            }
        } else {
            loadFeedUser();
        }
    }

    private void loadFeedUser() {
        // With no session user, or with friendUserId 0, only the argument avatar is shown and the
        // description keeps its layout text.
        if (UserSession.getInstance().isUserMissing()) {
            return;
        }
        if (friendUserId == 0) {
            return;
        }
        LiveData<FeedUser> liveData = TwineRoomRepository.observeFeedUser(friendUserId);
        // The observer is tied to the dialog's lifecycle. The isAdded check also drops emissions
        // that arrive while the dialog is no longer attached.
        liveData.observe(this, new Observer<FeedUser>() {
            @Override
            public void onChanged(FeedUser feedUser) {
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                // A null emission keeps the previously held feed user, so the expiry check below
                // still works from the older record.
                if (feedUser != null) {
                    MatchDialog.this.feedUser = feedUser;
                }
                // For example, a cacheTime 31 minutes ago gives 1,860,000 ms, which is above
                // 1,800,000, so the record counts as expired.
                boolean isExpired = false;
                if (MatchDialog.this.feedUser != null) {
                    // Cached profile is considered stale after half an hour
                    isExpired = System.currentTimeMillis() - MatchDialog.this.feedUser.getCacheTime() > 1800000L;
                }
                // After queuing the load the observer stays attached, so a later emission with a
                // recent cache time goes to the else branch.
                if (MatchDialog.this.feedUser == null || isExpired) {
                    requestUserProfile();
                } else {
                    // A primary photo is preferred over the video thumbnail. If the user has
                    // neither, the avatar is left as it was, but the name is still set.
                    if (MatchDialog.this.feedUser.getPrimaryPhoto() != null) {
                        ImageLoader.with(getActivity())
                                .load(UserPhoto.getDisplayUrl(MatchDialog.this.feedUser.getPrimaryPhoto()))
                                .placeholder(R.drawable.tw_image_holder)
                                .error(R.drawable.tw_image_holder)
                                .dontAnimate()
                                .into(binding.friendAvatar);

                    } else if (MatchDialog.this.feedUser.getPrimaryVideo() != null) {
                        ImageLoader.with(getActivity())
                                .load(UserVideo.getThumbnailUrl(MatchDialog.this.feedUser.getPrimaryVideo()))
                                .placeholder(R.drawable.tw_image_holder)
                                .error(R.drawable.tw_image_holder)
                                .dontAnimate()
                                .into(binding.friendAvatar);
                    }
                    setDescription(MatchDialog.this.feedUser.getName());
                    // Removed only after a fresh record has been applied, so later cache updates
                    // no longer repaint the dialog.
                    liveData.removeObserver(this);
                }
            }
        });
    }

    /**
     * Queues the profile load for this single user, passing the id as a string in a one-element
     * list.
     */
    private void requestUserProfile() {
        ArrayList<String> ids = new ArrayList<>();
        ids.add(String.valueOf(friendUserId));
        LoadUserProfileJob.enqueue(ids, null, false);
    }

    private void animateEntrance() {
        binding.backgroundView.setAlpha(0);
        binding.backgroundView.animate()
                .alpha(1)
                .setDuration(700)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        revealViews();
                    }
                })
                .start();
    }

    private void revealViews() {
        // Screen size is read up front and serves as the start position for sliding views in from
        // the right edge and from the bottom.
        int width = DisplayUtils.getScreenWidth(TwineApplication.getInstance());
        int height = DisplayUtils.getScreenHeight(TwineApplication.getInstance());

        binding.myAvatar.setVisibility(View.VISIBLE);
        binding.friendAvatar.setVisibility(View.VISIBLE);
        binding.sendMessageButton.setVisibility(View.VISIBLE);
        binding.skipButton.setVisibility(View.VISIBLE);
        binding.descriptionText.setVisibility(View.VISIBLE);

        // Each pre-draw hook reads the view's laid-out position first, moves the view to its start
        // point, then animates it back. The animation therefore ends exactly where the layout
        // placed the view. My avatar starts at x 0 and the friend avatar starts at the screen
        // width.
        AppUtils.onPreDrawOnce(binding.myAvatar, () -> {
            float finalX = binding.myAvatar.getX();
            binding.myAvatar.setX(0);
            binding.myAvatar.animate().x(finalX).setInterpolator(new DecelerateInterpolator()).setDuration(500).start();
            return false;
        });

        AppUtils.onPreDrawOnce(binding.friendAvatar, () -> {
            float finalX = binding.friendAvatar.getX();
            binding.friendAvatar.setX(width);
            binding.friendAvatar.animate().x(finalX).setInterpolator(new DecelerateInterpolator()).setDuration(500).start();
            return false;
        });

        binding.descriptionText.setAlpha(0);
        binding.descriptionText.animate().alpha(1).setDuration(500).start();

        // The send button rises from the bottom edge at half opacity. Its end listener starts the
        // animation view, and the skip button follows the same path 100 ms later.
        AppUtils.onPreDrawOnce(binding.sendMessageButton, () -> {
            float finalY = binding.sendMessageButton.getY();
            binding.sendMessageButton.setY(height);
            binding.sendMessageButton.setAlpha(0.5f);
            binding.sendMessageButton.animate()
                    .y(finalY)
                    .alpha(1f)
                    .setInterpolator(new DecelerateInterpolator())
                    .setListener(new ButtonRevealListener(this))
                    .setDuration(500)
                    .start();
            return false;
        });
        AppUtils.onPreDrawOnce(binding.skipButton, () -> {
            float finalY = binding.skipButton.getY();
            binding.skipButton.setY(height);
            binding.skipButton.setAlpha(0.5f);
            binding.skipButton.animate()
                    .setStartDelay(100)
                    .y(finalY)
                    .alpha(1f)
                    .setInterpolator(new DecelerateInterpolator())
                    .setDuration(500)
                    .start();
            return false;
        });
    }

    @Override
    public void onClick(View view) {
        // With a conversation, the chat is opened by its id. Otherwise it is opened by user ids,
        // using the feed user's name, media url and verified flag when known, or "", "" and false
        // when it is not.
        if (view == binding.sendMessageButton) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                if (inboxConversation != null) {
                    startActivity(InboxConversationActivity.createIntent(activity, inboxConversation.getId()));
                } else {
                    startActivity(InboxConversationActivity.createTargetIntent(activity, friendUserId,
                            inboxUserId, feedUser != null ? feedUser.getName() : "", feedUser != null ? feedUser.getPrimaryMediaUrl() : "", feedUser != null ? feedUser.isVerified() : false));
                }
                // Both buttons dismiss first and then log the choice with the friend's id.
                dismiss();
                FlurryTracker.logMatchesMade("send msg", friendUserId);
            }
        } else if (view == binding.skipButton) {
            dismiss();
            FlurryTracker.logMatchesMade("none", friendUserId);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the full-screen dialog style without a title.
        setStyle(STYLE_NO_TITLE, R.style.Dialog_FullScreen);
        application = TwineApplication.getInstance();
        Bundle args = getArguments();
        if (args != null) {
            friendUserId = args.getInt(ARG_FRIEND_USER_ID, 0);
            inboxUserId = args.getInt(ARG_FRIEND_INBOX_USER_ID, 0);
            avatarUrl = args.getString(ARG_FRIEND_AVATAR);
            // The conversation is looked up only when the inbox service exists. Otherwise it stays
            // null and bindAvatars uses the feed-user path.
            if (application.getInboxService() != null) {
                inboxConversation = application.getInboxService().getConversationByUserId(inboxUserId);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The callback runs after the base dismissal has been handled, and only if one was set.
        if (dismissCallback != null) {
            dismissCallback.onDismiss2();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is attached to the container only when a container is given.
        binding = FragmentMatchBinding.inflate(inflater, container, container != null);
        binding.skipButton.setOnClickListener(this);
        binding.sendMessageButton.setOnClickListener(this);
        bindAvatars();
        return binding.getRoot();
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    public static MatchDialog newInstance(int userId, int inboxUserId, String avatar) {
        MatchDialog fragment = new MatchDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_FRIEND_USER_ID, userId);
        bundle.putInt(ARG_FRIEND_INBOX_USER_ID, inboxUserId);
        bundle.putString(ARG_FRIEND_AVATAR, avatar);
        fragment.setArguments(bundle);
        return fragment;
    }

    public interface DismissCallback {
        void onDismiss2();
    }

    private void setDescription(String matchName) {
        // Does nothing while the binding or name is null, for example when the inbox user has no
        // name.
        if (binding != null && matchName != null) {
            Typeface typeface = Typeface.DEFAULT_BOLD;
            String resource = getString(R.string.tw_match_description);
            // Inserts the name into the description resource, then bolds each match of the name in
            // the result.
            String resourceText = String.format(Locale.US, resource, matchName);
            if (typeface != null) {
                SpannableStringBuilder builder = AppUtils.applyFontToMatches(resourceText, typeface, matchName);
                binding.descriptionText.setText(builder, TextView.BufferType.SPANNABLE);
            } else {
                binding.descriptionText.setText(resourceText);
            }
        }
    }
}
