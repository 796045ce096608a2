/*
 * Builds one member's card for a swipe stack. onResolve fills the views from the FeedUser and
 * wires the buttons, and the swipe callbacks report what happened to the card. Every action goes
 * out through the default EventBus as a MeetCardInteractEvent carrying the member and the like and
 * hi button images, so the subscriber can change those images. A like or hi tap sets a flag that
 * silences the later swipe-in event. loadUserMediaData is a separate static helper that orders a
 * member's media.
 */
package com.mingle.twine.views.adapters.viewholder.meetcard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.Resolve;
import com.mindorks.placeholderview.annotations.swipe.SwipeIn;
import com.mindorks.placeholderview.annotations.swipe.SwipeOut;
import com.mingle.EuropianMingle.R;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.UserMedia;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.models.UserVideo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A member's card in the meet stack: photo, name and age, and like, hi and message buttons. Each
 * button and each swipe is told to the meet screen as a MeetCardInteractEvent.
 */
@Layout(R.layout.layout_meet_feed_user_card)
public class MeetFeedUserCard {

    /**
     * The card library fills these fields from the layout ids; the constructor leaves them unset.
     */
    @com.mindorks.placeholderview.annotations.View(R.id.photo)
    ImageView photo;
    @com.mindorks.placeholderview.annotations.View(R.id.nameAgeText)
    TextView nameAgeText;
    @com.mindorks.placeholderview.annotations.View(R.id.btnLike)
    ImageView likeButton;
    @com.mindorks.placeholderview.annotations.View(R.id.btnHi)
    ImageView hiButton;
    @com.mindorks.placeholderview.annotations.View(R.id.btnMessage)
    ImageView messageButton;

    private final SwipePlaceHolderView swipeView;
    private final FeedUser feedUser;
    /** Set when a like or hi button sent the card away, so its swipe is not told twice. */
    private boolean sentByButton;

    public MeetFeedUserCard(SwipePlaceHolderView swipeView, FeedUser feedUser) {
        this.swipeView = swipeView;
        this.feedUser = feedUser;
    }

    @Resolve
    void onResolve() {
        // A null name shows as empty text. An age of 0 or less drops the age; otherwise name Anna
        // and age 27 give "Anna, 27".
        String name = feedUser.getName() != null ? feedUser.getName().trim() : "";
        nameAgeText.setText(feedUser.getAge() > 0
                ? String.format(Locale.US, "%s, %d", name, feedUser.getAge()) : name);
        String url = feedUser.getPrimaryMediaUrl();
        // Without a media URL no image load starts, so the view keeps whatever the layout gives
        // it.
        if (url != null && !url.isEmpty()) {
            Glide.with(photo.getContext()).load(url).into(photo);
        }
        // The heart shows the member's liked state as it was when the card was bound.
        likeButton.setImageResource(feedUser.isLiked() ? R.drawable.ic_heart_filled : R.drawable.ic_heart_no_fill);
        likeButton.setOnClickListener(v -> {
            sentByButton = true;
            post(MeetCardInteractEvent.ACTION.LIKE);
        });
        hiButton.setOnClickListener(v -> {
            sentByButton = true;
            post(MeetCardInteractEvent.ACTION.HI);
        });
        // Message and name taps leave sentByButton unset, so a swipe-in after them is still
        // posted.
        messageButton.setOnClickListener(v -> post(MeetCardInteractEvent.ACTION.MESSAGE));
        nameAgeText.setOnClickListener(v -> post(MeetCardInteractEvent.ACTION.NAMEANDAGE));
    }

    @SwipeIn
    void onSwipedIn() {
        // Skipped after a like or hi tap, since the subscriber already got LIKE or HI for this
        // member.
        if (!sentByButton) {
            post(MeetCardInteractEvent.ACTION.SWIPEDIN);
        }
    }

    @SwipeOut
    void onSwipedOut() {
        // Swipe-out is posted whatever the flag says.
        post(MeetCardInteractEvent.ACTION.SWIPEDOUT);
    }

    private void post(MeetCardInteractEvent.ACTION action) {
        // A new event for each action; the button views go along so the subscriber can update
        // their images.
        EventBus.getDefault().post(new MeetCardInteractEvent(action, feedUser, likeButton, hiButton));
    }

    /** What the user did with a card. */
    public static class MeetCardInteractEvent {
        public enum ACTION {HI, LIKE, MESSAGE, NAMEANDAGE, SWIPEDOUT, SWIPEDIN}

        public final ACTION action;
        private final FeedUser feedUser;
        private final ImageView likeImageView;
        /** The hi button's image, which turns green once hi is sent. */
        public final ImageView swipeLikeImage;

        public MeetCardInteractEvent(ACTION action, FeedUser feedUser, ImageView likeImageView, ImageView swipeLikeImage) {
            this.action = action;
            this.feedUser = feedUser;
            this.likeImageView = likeImageView;
            this.swipeLikeImage = swipeLikeImage;
        }

        public FeedUser getFeedUser() {
            return feedUser;
        }

        public ImageView getLikeImageView() {
            return likeImageView;
        }
    }

    /** The profile sheet of a member opened (true) or closed (false). */
    public static class MeetCardProfileInfoEvent {
        private final int userId;
        private final boolean shown;

        public MeetCardProfileInfoEvent(int userId, boolean shown) {
            this.userId = userId;
            this.shown = shown;
        }

        public int getUserId() {
            return userId;
        }

        public boolean isShown() {
            return shown;
        }
    }

    /**
     * The member's media as the card pages through them: the primary video first, then the
     * primary photo, then the other videos and photos.
     */
    public static List<UserMedia> loadUserMediaData(FeedUser feedUser) {
        // Never returns null. A null member gives an empty list, and null entries in the video and
        // photo lists are skipped.
        List<UserMedia> media = new ArrayList<>();
        if (feedUser == null) {
            return media;
        }
        UserVideo primaryVideo = feedUser.getPrimaryVideo();
        UserPhoto primaryPhoto = feedUser.getPrimaryPhoto();
        if (primaryVideo != null) {
            media.add(primaryVideo);
        }
        if (primaryPhoto != null) {
            media.add(primaryPhoto);
        }
        if (feedUser.getVideos() != null) {
            for (UserVideo video : feedUser.getVideos()) {
                // Entries with the primary's id are left out because the primary is already in
                // front. For example, primary video 2 with videos [1, 2] and primary photo 5 with
                // photos [5, 6] gives video 2, photo 5, video 1, photo 6.
                if (video != null && (primaryVideo == null || video.getId() != primaryVideo.getId())) {
                    media.add(video);
                }
            }
        }
        if (feedUser.getPhotos() != null) {
            for (UserPhoto photo : feedUser.getPhotos()) {
                if (photo != null && (primaryPhoto == null || photo.getId() != primaryPhoto.getId())) {
                    media.add(photo);
                }
            }
        }
        return media;
    }
}
