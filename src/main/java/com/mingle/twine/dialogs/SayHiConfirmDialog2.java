/*
 * Asks the current user to confirm sending a greeting, showing their own avatar, name and the
 * greeting's cost. createView inflates the layout and calls populateViews, which reads the
 * signed-in user from UserSession. It loads the primary video thumbnail and the primary photo into
 * the avatar, formats the cost from the user's channel settings with Locale.US, and wires both
 * buttons. onClick forwards to onConfirm or onCancel on the optional Listener and then dismisses.
 * The FeedUser given to newInstance is stored in the arguments under feed_user.
 */
package com.mingle.twine.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.databinding.SayHiConfirmDialogBinding;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.models.UserVideo;
import com.mingle.twine.utils.ImageLoader;

import java.util.Locale;

public class SayHiConfirmDialog2 extends BaseDialogFragment implements View.OnClickListener {

    private SayHiConfirmDialogBinding binding;
    private Listener listener;

    public static SayHiConfirmDialog2 newInstance(FeedUser user) {
        SayHiConfirmDialog2 dialog2 = new SayHiConfirmDialog2();
        Bundle args = new Bundle();
        args.putSerializable("feed_user", user);
        dialog2.setArguments(args);
        return dialog2;
    }

    private void populateViews() {
        User user = UserSession.getInstance().getCurrentUser();
        // Without a current user nothing is loaded and the buttons are not wired to onClick.
        if (user == null) {
            return;
        }

        if (user.getVideos() != null) {
            // Load the thumbnail of the user's primary video
            for (UserVideo vid : user.getVideos()) {
                // Every video whose id matches the primary video id starts a load into imgAvatar,
                // with the same small holder as both placeholder and error image.
                if (vid.getId() == user.getPrimaryVideoId()) {
                    ImageLoader.with(this)
                            .load(UserVideo.safeThumbnailUrl(vid))
                            .placeholder(R.drawable.tw_small_image_holder)
                            .error(R.drawable.tw_small_image_holder)
                            .centerCrop()
                            .into(binding.imgAvatar);
                }
            }
        }

        if (user.getPhotos() != null) {
            // Load user primary photo
            for (UserPhoto photo : user.getPhotos()) {
                // This loop runs after the video loop and targets the same imgAvatar, so when both
                // a primary video and a primary photo match, the photo request is issued last.
                if (photo.getId() == user.getPrimaryPhotoId()) {
                    ImageLoader.with(this)
                            .load(UserPhoto.getSmallUrlOrEmpty(photo))
                            .placeholder(R.drawable.tw_small_image_holder)
                            .error(R.drawable.tw_small_image_holder)
                            .centerCrop()
                            .into(binding.imgAvatar);
                }
            }
        }

        // Load current user name
        binding.txtName.setText(user.getName());

        // Load message text
        binding.txtMessage.setText(String.format(Locale.US, getString(R.string.tw_say_hi_confirm_dialog_message),
                user.getChannelSettings().getSayHiSettings().getCost()));

        // The buttons are wired only once the user check has passed, at the end of population.
        binding.btnOk.setOnClickListener(this);
        binding.btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.btnOk) {
            if (listener != null) {
                listener.onConfirm();
            }
        } else if (v == binding.btnCancel) {
            if (listener != null) {
                listener.onCancel();
            }
        }
        // Runs after either button; a click from any other view still dismisses but calls no
        // listener.
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Starts from the base class dialog, then removes the title and makes the window
        // background transparent so only the layout's own shape shows. requestFeature works only
        // before the dialog's content is set, which is why it runs here.
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // request a window without the title
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SayHiConfirmDialogBinding.inflate(inflater, container, container != null);
        populateViews();
        return binding.getRoot();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();
        void onCancel();
    }
}
