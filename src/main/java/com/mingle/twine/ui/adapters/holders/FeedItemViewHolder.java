/*
 * The constructor wires the card's taps to the listener once, and each handler reads the current
 * user field only when tapped. So one holder can be rebound to a new member through bind, which
 * replaces the user, fills whichever views the layout has, and ends with resetState. The mark
 * methods change the buttons in place until the next bind or resetState brings back the member's
 * own flags. Any child view of the layout may be missing, so every use of one is null-checked.
 */
package com.mingle.twine.ui.adapters.holders;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.adapters.FeedAdapter;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.ui.views.FeedPhotoView;
import com.mingle.twine.utils.DialogHelper;
import com.mingle.twine.utils.ImageLoader;

/**
 * A feed card bound to one member: photo, "name, age", place and the say-hi, like and message
 * buttons, which report to the feed's listener, as a tap on the card does (onReportClick, which
 * opens the member's profile). The say-hi and like states follow the member's interaction flags.
 */
public abstract class FeedItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * The card's layout: only root is used unchecked, and every other child view may be null.
     */
    protected final FeedPhotoView view;
    protected final FeedAdapter.FeedActionListener listener;
    /**
     * Null until the first bind, so taps before then report nothing; after a rebind, taps report
     * the newly bound member.
     */
    protected FeedUser user;

    /**
     * Listeners are set here and not in bind, because they read the user field at tap time and
     * need no rewiring when the holder is recycled.
     */
    protected FeedItemViewHolder(FeedPhotoView view, FeedAdapter.FeedActionListener listener) {
        super(view.root);
        this.view = view;
        this.listener = listener;
        if (view.sayHiButton != null) {
            view.sayHiButton.setOnClickListener(v -> {
                if (user != null) {
                    listener.onUserClick(user, this);
                }
            });
        }
        if (view.likeButton != null) {
            view.likeButton.setOnClickListener(v -> {
                if (user != null) {
                    listener.onLikeClick(user, this);
                }
            });
        }
        if (view.messageButton != null) {
            view.messageButton.setOnClickListener(v -> {
                if (user != null) {
                    listener.onMessageClick(user, this);
                }
            });
        }
        view.root.setOnClickListener(v -> {
            if (user != null) {
                listener.onReportClick(user, this);
            }
        });
    }

    public void bind(FeedUser user, boolean autoPlayVideo, boolean showOverlay, boolean showInfo, boolean showButtons) {
        this.user = user;
        if (view.nameView != null) {
            String name = user.getName() != null ? user.getName() : "";
            // An age of 0 or less drops the suffix, so name "Ann" with age 25 shows "Ann, 25" and
            // with age 0 just "Ann"; a null name counts as empty.
            view.nameView.setText(user.getAge() > 0 ? name + ", " + user.getAge() : name);
        }
        if (view.locationView != null) {
            view.locationView.setText(user.getLocation());
        }
        if (view.verifiedView != null) {
            view.verifiedView.setVisibility(user.isVerified() ? View.VISIBLE : View.GONE);
        }
        if (view.photoView != null) {
            String url = user.getPrimaryMediaUrl();
            // A null or empty url sets the placeholder directly and starts no load.
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.with(view.root).load(url).placeholder(R.drawable.tw_image_holder).centerCrop().into(view.photoView);
            } else {
                view.photoView.setImageResource(R.drawable.tw_image_holder);
            }
        }
        // GONE rather than INVISIBLE, so hidden buttons take no room on the card.
        int buttons = showButtons ? View.VISIBLE : View.GONE;
        setVisibility(view.sayHiButton, buttons);
        setVisibility(view.likeButton, buttons);
        setVisibility(view.messageButton, buttons);
        if (view.matchedView != null) {
            view.matchedView.setVisibility(user.isMatched() ? View.VISIBLE : View.GONE);
        }
        // Runs last so the like and say-hi buttons take their enabled state and alpha from the
        // member just bound, undoing any marks left from the previous binding.
        resetState();
    }

    private static void setVisibility(View v, int visibility) {
        if (v != null) {
            v.setVisibility(visibility);
        }
    }

    /**
     * 0 stands for "no member bound".
     */
    public int getUserId() {
        return user != null ? user.getId() : 0;
    }

    public FeedUser getFeedUser() {
        return user;
    }

    public View getPhotoView() {
        return view.photoView;
    }

    public TextView getNameView() {
        return view.nameView;
    }

    /** The say-hi was sent: its button dims and stops taking taps. */
    public void markSayHiSent() {
        if (view.sayHiButton != null) {
            view.sayHiButton.setEnabled(false);
            view.sayHiButton.setAlpha(0.4f);
        }
    }

    /** The buttons show the member's like and say-hi state again. */
    public void resetState() {
        // Before any bind there are no flags to show, so the buttons are left as they are.
        if (user == null) {
            return;
        }
        if (view.likeButton != null) {
            // A liked member's like button is disabled and dimmed to 0.4; otherwise it is enabled
            // at full alpha.
            view.likeButton.setEnabled(!user.isLiked());
            view.likeButton.setAlpha(user.isLiked() ? 0.4f : 1f);
        }
        refreshSayHiState();
    }

    public void refreshSayHiState() {
        if (view.sayHiButton != null && user != null) {
            // Same rule as the like button, driven by the reminded flag.
            view.sayHiButton.setEnabled(!user.isReminded());
            view.sayHiButton.setAlpha(user.isReminded() ? 0.4f : 1f);
        }
    }

    /** The member matched: the card shows the matched mark. */
    public void markAsMatched() {
        if (view.matchedView != null) {
            view.matchedView.setVisibility(View.VISIBLE);
        }
    }

    /** The say-hi button pulses once; the listener hears the end of the pulse. */
    public void setSayHiDialogListener(AnimatorListenerAdapter animatorListener) {
        if (view.sayHiButton == null) {
            return;
        }
        // Grows the button to 1.2 times its size over 150 ms, then shrinks it back over another
        // 150 ms.
        view.sayHiButton.animate().scaleX(1.2f).scaleY(1.2f).setDuration(150)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The listener is cleared before the shrink so the shrink's end does not
                        // call this callback again; the caller hears the end of the grow, not of
                        // the shrink.
                        view.sayHiButton.animate().setListener(null).scaleX(1f).scaleY(1f).setDuration(150).start();
                        animatorListener.onAnimationEnd(animation);
                    }
                }).start();
    }

    /** The dialog that offers several say-hi's at once. */
    public void showMultiSayHiDialog() {
        DialogHelper.postEmptyEvent();
    }
}
