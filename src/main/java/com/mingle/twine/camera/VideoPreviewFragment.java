/*
 * Shows a recorded or picked video for review before handing it back to the host activity. The
 * video uri comes from the arguments read in onCreate, or later from setVideo. togglePlayback
 * drives a VideoController that only exists once createView has run with a context, so a uri set
 * before the view exists starts playing when the controller is built. From Lollipop on, a still
 * frame loaded with Glide serves as the shared element while the enter transition runs, and
 * isBackAllowed blocks back until that transition ends or is cancelled. Clicks on all four
 * controls go through one rate-limited handler that plays or stops the video, returns the result,
 * goes back or toggles auto-delete.
 */
package com.mingle.twine.camera;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.SharedElementCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.mingle.EuropianMingle.R;
import com.mingle.global.widgets.tooltip.TooltipActionListener;
import com.mingle.twine.activities.CameraActivity;
import com.mingle.twine.activities.GalleryActivity;
import com.mingle.twine.databinding.VideoPreviewBinding;
import com.mingle.twine.fragments.BaseFragment;
import com.mingle.twine.gallery.ui.MediaPreviewActivity;
import com.mingle.twine.models.camera.IPlayer;
import com.mingle.twine.models.camera.PlaybackState;
import com.mingle.twine.models.camera.VideoController;
import com.mingle.twine.models.camera.VideoPlayer;
import com.mingle.twine.throttle.RateLimiter;
import com.mingle.twine.transitions.TransitionListenerAdapter;
import com.mingle.twine.utils.AppUtils;
import com.mingle.twine.utils.TooltipFactory;

import app.core.common.util.ImageResizer;
import shared.core.common.utils.PreferenceUtils;

import java.util.List;
import java.util.Map;

public class VideoPreviewFragment extends BaseFragment {
    private VideoPreviewBinding binding;
    private Uri videoUri;
    private boolean fromGallery;
    /**
     * Starts true so back works when no shared element is ever mapped; only onMapSharedElements
     * sets it false, and the end or cancel of the shared transition sets it true again.
     */
    private boolean transitionDone = true;
    /**
     * When true, the next togglePlayback loads the uri even if the controller reports playing. It
     * is cleared just before loadUri and set again whenever the player callback reports a selected
     * uri.
     */
    private boolean needsReload = true;
    /**
     * Stays null until createView runs with a non-null context, and togglePlayback does nothing
     * while it is null.
     */
    private VideoController videoController;

    /**
     * Treats the video as not coming from the gallery, so a later shared-element setup would not
     * hide the video view behind the thumbnail.
     */
    public void setVideo(Uri uri) {
        setVideo(uri, false);
    }

    // Restarts playback from the uri unless the current video is already playing, in which case it is stopped.
    private void togglePlayback() {
        if (videoUri != null && videoController != null) {
            // On a fresh fragment needsReload is true, so the first call loads even if the player
            // reports playing. After that, a tap while playing stops playback, and a tap while
            // stopped loads the uri again.
            if (!videoController.isPlaying() || needsReload) {
                needsReload = false;
                videoController.loadUri(videoUri);
            } else {
                videoController.stop();
            }
        }
    }

    /**
     * Shows the auto-delete tooltip only while the stored flag is false. The flag is read after a
     * 300 ms delay and written true right after the tooltip is shown, so later previews skip it.
     */
    private void showAutoDeleteTutorial() {
        runWithActivity(activity -> {
            // Handler() with no argument posts to the looper of the calling thread.
            new Handler().postDelayed(() -> {
                boolean hasShown = PreferenceUtils.getBoolean(activity, "com.mingle.EuropianMingle.KEY_NEED_TO_SHOW_AUTO_DELETE_TUTORIAL", false);
                if (!hasShown) {
                    TooltipFactory.createAutoDeleteTooltip(activity, binding.autoDeleteIcon, (TooltipActionListener) null).show();
                    PreferenceUtils.putBoolean(activity, "com.mingle.EuropianMingle.KEY_NEED_TO_SHOW_AUTO_DELETE_TUTORIAL", true);
                }
            }, 300);
        });
    }

    /**
     * Follows the same rules as a tap on the video. A new uri is loaded when nothing is playing or
     * needsReload is set; otherwise the current playback is stopped and the new uri waits for the
     * next toggle.
     */
    public void setVideo(Uri videoUri, boolean fromGallery) {
        this.videoUri = videoUri;
        this.fromGallery = fromGallery;
        togglePlayback();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is not attached here; the fragment machinery adds the returned view to the
        // container.
        binding = VideoPreviewBinding.inflate(inflater, container, false);
        ClickHandler clickHandler = new ClickHandler();
        binding.videoView.setOnClickListener(clickHandler);
        binding.doneButton.setOnClickListener(clickHandler);
        binding.backButton.setOnClickListener(clickHandler);
        binding.autoDeleteButton.setOnClickListener(clickHandler);

        // The auto-delete button is shown only when ENABLE_AUTO_DELETE is true. Without arguments
        // it keeps the layout's own visibility, and onViewCreated checks that visibility.
        if (getArguments() != null) {
            boolean show = getArguments().getBoolean("ENABLE_AUTO_DELETE");
            binding.autoDeleteButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (getContext() != null) {
            // addObserver lets the controller follow the fragment's lifecycle events. The
            // togglePlayback call that follows starts the uri that onCreate read from the
            // arguments.
            videoController = new VideoController(new VideoPlayer(getContext()), binding.videoView);
            videoController.addPlayerCallback(playerCallback);
            getLifecycle().addObserver(videoController);
            togglePlayback();
        }
        // Must run after the binding exists, because it loads into thumbnailImage and changes view
        // visibility.
        setupSharedElementTransition();

        return binding.getRoot();
    }

    /**
     * With no back stack entries the whole activity finishes, whatever the transition state.
     * Otherwise back is forwarded only when isBackAllowed returns true, so a tap during the shared
     * transition is ignored.
     */
    private void handleBackPress() {
        runWithActivity(fragmentActivity -> {
            int count = fragmentActivity.getSupportFragmentManager().getBackStackEntryCount();
            if (count == 0) {
                fragmentActivity.finish();
            } else if (isBackAllowed()) {
                fragmentActivity.onBackPressed();
            }
        });
    }

    /**
     * Resolves the uri to a file path, and only when the path is non-empty and the file exists
     * does it pass a random "<id>.mp4" name, the path and the auto-delete selection to the host. A
     * missing file or another kind of host makes Done do nothing.
     */
    private void returnVideoToActivity() {
        FragmentActivity activity = getActivity();
        Context context = getContext();
        String videoPath = ImageResizer.getPathFromUri(context, videoUri);
        String fileName = AppUtils.generateRandomId() + ".mp4";
        if (!TextUtils.isEmpty(videoPath) && ImageResizer.fileExists(videoPath)) {
            if (activity instanceof CameraActivity) {
                ((CameraActivity) activity).returnVideoResult(fileName, videoPath, binding.autoDeleteIcon.isSelected());
            } else if (activity instanceof GalleryActivity) {
                ((GalleryActivity) activity).returnVideoResult(fileName, videoPath, binding.autoDeleteIcon.isSelected());
            }
            // This is a separate check rather than an else branch, so it is tested regardless of
            // whether one of the two calls above ran.
            if (activity instanceof MediaPreviewActivity) {
                ((MediaPreviewActivity) activity).finishWithVideoResult(fileName, videoPath, binding.autoDeleteIcon.isSelected());
            }
        }
    }

    private void setupSharedElementTransition() {
        // Below Lollipop nothing is set up: no thumbnail, no postponed transition, and
        // transitionDone stays true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        // frameOf takes microseconds, so 100000L asks for the frame 0.1 s into the video. Both
        // listener callbacks resume the postponed enter transition, so a failed frame load still
        // lets the screen appear. Returning false leaves Glide's normal handling of the result or
        // error in place.
        Glide.with(this).load(videoUri).apply(RequestOptions.frameOf(100000L)).apply(RequestOptions.centerCropTransform())
                .apply(RequestOptions.skipMemoryCacheOf(true)).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                startPostponedEnterTransition();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                startPostponedEnterTransition();
                return false;
            }
        }).into(binding.thumbnailImage);

        // The enter transition waits until one of the Glide callbacks above calls
        // startPostponedEnterTransition.
        postponeEnterTransition();
        setEnterTransition(TransitionInflater.from(getContext()).inflateTransition(R.transition.review_enter_transition));
        setReturnTransition(TransitionInflater.from(getContext()).inflateTransition(R.transition.review_return_transition));
        // When the video comes from the gallery, the thumbnail covers the video and play icon
        // until the shared transition ends.
        if (fromGallery) {
            binding.thumbnailImage.setVisibility(View.VISIBLE);
            binding.videoView.setVisibility(View.INVISIBLE);
            binding.playIcon.setVisibility(View.INVISIBLE);
        }
        Transition transition = TransitionInflater.from(getContext())
                .inflateTransition(R.transition.review_shared_enter_transition);
        // Each callback removes the listener, so it fires at most once for this transition object.
        transition.addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(Transition transition) {
                if (transition != null) {
                    transition.removeListener(this);
                }
                // The video view and play icon appear at once, while the thumbnail stays on top
                // for another 300 ms before it is removed.
                binding.thumbnailImage.postDelayed(() -> binding.thumbnailImage.setVisibility(View.GONE), 300);
                binding.videoView.setVisibility(View.VISIBLE);
                binding.playIcon.setVisibility(View.VISIBLE);
                transitionDone = true;
            }

            @Override
            public void onTransitionCancel(Transition transition) {
                if (transition != null) {
                    transition.removeListener(this);
                }
                // A cancel only re-enables back; view visibility is left as it was, so a gallery
                // entry keeps showing the thumbnail.
                transitionDone = true;
            }
        });
        setSharedElementEnterTransition(transition);
        setEnterSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                super.onMapSharedElements(names, sharedElements);
                // With no requested names or no map, nothing is mapped and transitionDone stays as
                // it was.
                if (AppUtils.isEmptyCollection(names) || sharedElements == null) {
                    return;
                }
                // The thumbnail's transition name is the uri's last path segment, for example "42"
                // for a uri ending in "/42". The thumbnail is registered under the first requested
                // name, and back stays blocked until the transition ends or is cancelled.
                binding.thumbnailImage.setTransitionName(videoUri.getLastPathSegment());
                sharedElements.put(names.get(0), binding.thumbnailImage);
                transitionDone = false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * A reported uri selection marks the next toggle as a reload. The play icon is shown for
     * buffering, none, paused and stopped, and hidden only while playing; any other state leaves
     * it as it is.
     */
    private final IPlayer.SimplePlayerCallback playerCallback = new IPlayer.SimplePlayerCallback() {
        @Override
        public void onUriSelected(Uri uri) {
            needsReload = true;
        }

        @Override
        public void onPlaybackStateChanged(PlaybackState state) {
            switch (state.getState()) {
                case STATE_BUFFERING:
                case STATE_NONE:
                case STATE_PAUSED:
                case STATE_STOPPED:
                    binding.playIcon.setVisibility(View.VISIBLE);
                    break;

                case STATE_PLAYING:
                    binding.playIcon.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // createView set this visibility from ENABLE_AUTO_DELETE, so the tutorial is considered
        // only when the auto-delete option was enabled.
        if (binding.autoDeleteButton.getVisibility() == View.VISIBLE) {
            showAutoDeleteTutorial();
        }
    }

    /**
     * One instance serves all four controls, so their taps share a single RateLimiter built with
     * 300L. A tap is dropped whenever isThrottled returns true.
     */
    private class ClickHandler extends RateLimiter implements View.OnClickListener {
        ClickHandler() {
            super(300L);
        }

        @Override
        public void onClick(View view) {
            if (!isThrottled()) {
                if (view == binding.videoView) {
                    togglePlayback();
                } else if (view == binding.doneButton) {
                    returnVideoToActivity();
                } else if (view == binding.backButton) {
                    handleBackPress();
                } else if (view == binding.autoDeleteButton) {
                    // The icon's selected state is the auto-delete choice that
                    // returnVideoToActivity passes to the host.
                    binding.autoDeleteIcon.setSelected(!binding.autoDeleteIcon.isSelected());
                }
            }
        }
    }

    /**
     * Below Lollipop back is always allowed. Otherwise the thumbnail is shown again whenever a
     * shared element was mapped, since the end of the enter transition hid it, and the result is
     * the transitionDone flag.
     */
    public boolean isBackAllowed() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        if (!TextUtils.isEmpty(binding.thumbnailImage.getTransitionName())) {
            binding.thumbnailImage.setVisibility(View.VISIBLE);
        }
        return transitionDone;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read here, before createView, so the first togglePlayback and the
        // shared-element setup see the uri and the gallery flag.
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            videoUri = args.getParcelable("video-uri");
            fromGallery = args.getBoolean("from-gallery");
        }
    }

    /**
     * Stores the three values under the keys that onCreate and createView read back.
     */
    public static Fragment newInstance(Uri uri, boolean fromGallery, boolean showAutoDeleteOption) {
        Fragment fragment = new VideoPreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("video-uri", uri);
        bundle.putBoolean("from-gallery", fromGallery);
        bundle.putBoolean("from-gallery", fromGallery);
        bundle.putBoolean("ENABLE_AUTO_DELETE", showAutoDeleteOption);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static Fragment newInstance(Uri uri, boolean showAutoDeleteOption) {
        return newInstance(uri, false, showAutoDeleteOption);
    }

    /** A new gallery video for a preview that is already showing. */
    public void updateVideoUri(Uri videoUri) {
        setVideo(videoUri, true);
    }
}
