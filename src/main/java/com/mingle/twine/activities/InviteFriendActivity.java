/*
 * Shows an invite-friends screen with a message naming the app, plus copy and close buttons that
 * this activity handles in onClick. The current user is read from the session during initViews,
 * and the copy button puts that user's getBranchioUrl() value on the clipboard and shows a toast.
 */
package com.mingle.twine.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.transition.Slide;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.databinding.InviteFriendBinding;
import com.mingle.twine.models.User;

public class InviteFriendActivity extends BaseActivity implements View.OnClickListener {

    private InviteFriendBinding binding;

    private User user;

    @Override
    protected void initViews(Bundle savedInstanceState) {

        binding = DataBindingUtil.setContentView(this, R.layout.activity_invite_friend);

        setupTransition();

        setInviteMessage();

        bindClickListeners();

        loadUser();
    }

    /**
     * When the session has no user, user stays null and the copy button does nothing.
     */
    private void loadUser() {
        if (UserSession.getInstance().isUserMissing()) {
            return;
        }
        user = UserSession.getInstance().getCurrentUser();
    }

    private void bindClickListeners() {
        binding.copyButton.setOnClickListener(this);
        binding.closeButton.setOnClickListener(this);
    }

    private void setInviteMessage() {
        binding.messageView
                .setText(getString(R.string.tw_invite_friends_message1, getString(R.string.tw_app_name)));
    }

    /**
     * Window transitions exist only from Lollipop on, so older devices get the default exit
     * animation instead of the one-second slide.
     */
    private void setupTransition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Slide slide = new Slide();
            slide.setDuration(1000);
            getWindow().setExitTransition(slide);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == binding.copyButton) {
            copyInviteLink();
        } else if (view == binding.closeButton) {
            // Skips finish when the activity is already finishing, for example after a second tap.
            if (!isFinishing()) {
                finish();
            }
        }
    }

    /**
     * Needs both the clipboard service and a loaded user; the clip label and the toast use the
     * same string.
     */
    private void copyInviteLink() {
        ClipboardManager clipboard =
                (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null && user != null) {
            ClipData clip = ClipData.newPlainText(
                    getString(R.string.tw_invite_your_friends_copied_to_clipboard),
                    user.getBranchioUrl());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, getString(R.string.tw_invite_your_friends_copied_to_clipboard),
                    Toast.LENGTH_LONG).show();
        }
    }
}
