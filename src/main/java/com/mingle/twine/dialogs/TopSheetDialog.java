/*
 * Shows a short notification banner pinned to the top of the screen, with an optional title, body
 * text, a left avatar and a right icon. Each static show method packs its values into the argument
 * Bundle, attaches a listener and hands the fragment to AppEventBus for display; onCreate reads
 * the arguments back and createView lays them out. The banner closes itself two seconds after its
 * view is built and calls onTimeout, or closes on a tap of its badge frame and calls onAction
 * instead. Every dismissal is reported to AppEventBus.
 */
package com.mingle.twine.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.databinding.FragmentNotificationBinding;
import com.mingle.twine.utils.AppEventBus;
import com.mingle.twine.utils.BlurTransformation;
import com.mingle.twine.utils.ImageLoader;

public class TopSheetDialog extends SafeAppCompatDialog implements View.OnClickListener {

    private FragmentNotificationBinding binding;

    /**
     * Supplied by the static show methods and not stored in arguments, so it is null after
     * recreation; every use checks it first.
     */
    private TopSheetListener listener;

    /**
     * Read from ARG_CONTENT. When empty, the title is not made visible and the body is centered.
     */
    private String title;

    private String description;

    private String profileImageUrl;

    /**
     * Drawable resource id, where 0 means none; a non-zero id takes precedence over rightImageUrl.
     */
    private int rightImageRes;

    private String rightImageUrl;

    private boolean blurLeftImage = false;

    private final Handler handler = new Handler();

    /**
     * Runs 2000 ms after the view is built. The showing check makes it do nothing once the dialog
     * is gone, so onTimeout follows only an automatic close.
     */
    private final Runnable autoDismissTask = () -> {
        Dialog dialog = getDialog();
        if (dialog != null && dialog.isShowing()) {
            dismiss();
            if (listener != null) {
                listener.onTimeout();
            }
        }
    };

    public interface TopSheetListener {
        void onAction();
        void onTimeout();
    }

    // region Show notification

    public static void show(String desc, int resImageRight, TopSheetListener listener) {
        // Text-only banner with a right-hand image resource. With no title or profile URL, the
        // avatar falls back to the app icon and the body is centered.
        TopSheetDialog topSheetFragment = new TopSheetDialog();
        Bundle bundle = new Bundle();
        bundle.putString("com.mingle.EuropianMingle.ARG_DESCRIPTION", desc);
        bundle.putInt("com.mingle.EuropianMingle.ARG_IMG_RIGHT", resImageRight);
        topSheetFragment.setArguments(bundle);
        topSheetFragment.setListener(listener);
        AppEventBus.getInstance().showDialog(topSheetFragment);
    }


    public static void showWithContent(String contentText, String desc, String profileImageUrl, boolean isBlurLeft, int rightImage, final TopSheetListener listener) {
        // Fills every argument except the right image URL, so the right image comes from the
        // resource id.
        TopSheetDialog fragment = new TopSheetDialog();
        Bundle bundle = new Bundle();
        bundle.putString("com.mingle.EuropianMingle.ARG_CONTENT", contentText);
        bundle.putString("com.mingle.EuropianMingle.ARG_DESCRIPTION", desc);
        bundle.putString("com.mingle.EuropianMingle.ARG_IMG_PROFILE", profileImageUrl);
        bundle.putInt("com.mingle.EuropianMingle.ARG_IMG_RIGHT", rightImage);
        bundle.putBoolean("com.mingle.EuropianMingle.ARG_BLUR_IMG_LEFT", isBlurLeft);
        fragment.setArguments(bundle);
        fragment.setListener(listener);
        AppEventBus.getInstance().showDialog(fragment);
    }

    public static void showWithBlur(String desc, String avatarLeftUrl, boolean isBlurLeft, String avatarRightUrl, TopSheetListener listener) {
        // No resource id is stored, so rightImageRes reads its default 0 and the right image loads
        // from avatarRightUrl.
        TopSheetDialog fragment = new TopSheetDialog();
        Bundle bundle = new Bundle();
        bundle.putString("com.mingle.EuropianMingle.ARG_DESCRIPTION", desc);
        bundle.putString("com.mingle.EuropianMingle.ARG_IMG_PROFILE", avatarLeftUrl);
        bundle.putString("com.mingle.EuropianMingle.ARG_IMG_RIGHT_URL", avatarRightUrl);
        bundle.putBoolean("com.mingle.EuropianMingle.ARG_BLUR_IMG_LEFT", isBlurLeft);
        fragment.setArguments(bundle);
        fragment.setListener(listener);
        AppEventBus.getInstance().showDialog(fragment);
    }

    // endregion

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        // Stretches the window across the top of the screen at content height. FLAG_NOT_FOCUSABLE
        // keeps input focus with the window underneath and lets touches outside the banner reach
        // it.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.TOP);
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == binding.badgeFrame) {
            // Removing the pending timeout means a tapped banner reports onAction only, never
            // onTimeout as well.
            dismiss();
            handler.removeCallbacks(autoDismissTask);
            if (listener != null) {
                listener.onAction();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set here because it must be in place before onCreateDialog builds the
        // dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_Design_TopSheetDialog);

        // A restored instance is removed from AppEventBus with the flag false.
        if (savedInstanceState != null) {
            AppEventBus.getInstance().removeDialog(this, false);
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("com.mingle.EuropianMingle.ARG_CONTENT");
            description = bundle.getString("com.mingle.EuropianMingle.ARG_DESCRIPTION");
            blurLeftImage = bundle.getBoolean("com.mingle.EuropianMingle.ARG_BLUR_IMG_LEFT");
            // getInt defaults to 0, the no-resource value that createView checks.
            rightImageRes = bundle.getInt("com.mingle.EuropianMingle.ARG_IMG_RIGHT", 0);
            profileImageUrl = bundle.getString("com.mingle.EuropianMingle.ARG_IMG_PROFILE");
            rightImageUrl = bundle.getString("com.mingle.EuropianMingle.ARG_IMG_RIGHT_URL");
        }
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                           @Nullable Bundle savedInstanceState) {
        binding = FragmentNotificationBinding.inflate(inflater, parent, false);
        // Tapping badgeFrame is the only click handled. The timeout is scheduled as the view is
        // built, so a rebuilt view schedules another run.
        binding.badgeFrame.setOnClickListener(this);

        // Setup auto dismiss after 2s
        handler.postDelayed(autoDismissTask, 2000);


        //Setup title of dialog here
        if (!TextUtils.isEmpty(title)) {
            // With a title, the body is tinted gray beneath it; without one, the body gets a
            // different color and is centered on its own.
            binding.titleText.setVisibility(View.VISIBLE);
            binding.titleText.setText(title);
            Context context = getContext();
            if (context != null) {
                binding.bodyText.setTextColor(ContextCompat.getColor(
                        context, R.color.tw_inbox_gray_color));
            }
        } else {
            if (getContext() != null) {
                binding.bodyText.setTextColor(ContextCompat.getColor(getContext(),
                        R.color.charm_name_color_unread));
            }
            binding.bodyText.setGravity(Gravity.CENTER);
        }

        // A null or empty description hides the body entirely.
        if (!TextUtils.isEmpty(description)) {
            binding.bodyText.setVisibility(View.VISIBLE);
            binding.bodyText.setText(description);
        } else {
            binding.bodyText.setVisibility(View.GONE);
        }

        binding.avatarImage.setVisibility(View.VISIBLE);
        // Only a null URL falls back to the app icon. Any other value is loaded, with the
        // placeholder drawable shown while loading and on error.
        if (profileImageUrl != null) {
            if (blurLeftImage) {
                // The image goes through BlurTransformation only when the caller asked for a
                // blurred left image.
                ImageLoader.with(this)
                        .load(profileImageUrl)
                        .transform(new BlurTransformation(getContext(), 100))
                        .placeholder(R.drawable.tw_small_image_holder)
                        .error(R.drawable.tw_small_image_holder)
                        .into(binding.avatarImage);
            } else {
                ImageLoader.with(this)
                        .load(profileImageUrl)
                        .placeholder(R.drawable.tw_small_image_holder)
                        .error(R.drawable.tw_small_image_holder)
                        .into(binding.avatarImage);
            }
        } else {
            binding.avatarImage.setImageResource(R.mipmap.tw_app_icon);
        }
        // A resource id wins over a URL. When neither is set, the icon's visibility is left as the
        // layout defines it.
        if (rightImageRes != 0) {
            binding.iconImage.setVisibility(View.VISIBLE);
            ImageLoader.with(this)
                    .load(Integer.valueOf(rightImageRes))
                    .into(binding.iconImage);
        } else if (rightImageUrl != null) {
            binding.iconImage.setVisibility(View.VISIBLE);
            ImageLoader.with(this)
                    .load(rightImageUrl)
                    .into(binding.iconImage);
        }
        return binding.getRoot();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // AppEventBus hears of every dismissal, whether by tap, by timeout or otherwise, before
        // the framework processes it.
        AppEventBus.getInstance().onDialogDismissed(this);
        super.onDismiss(dialog);
    }

    private void setListener(TopSheetListener listener) {
        this.listener = listener;
    }
}
