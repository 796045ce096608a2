/*
 * Shows one photo for review, with back and save buttons and an optional auto-delete toggle. The
 * image is loaded with Glide at the ImageView's current size, and the postponed shared-element
 * enter transition starts once that load succeeds or fails. transitionFinished blocks back
 * navigation while the transition runs. Saving turns the URI into a file path and passes it, a new
 * random .jpg name and the toggle state to whichever of three known host activities is present.
 * The tooltip shows only while a preference flag is unset.
 */
package com.mingle.twine.camera;

import android.graphics.Bitmap;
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
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.mingle.EuropianMingle.R;
import com.mingle.global.widgets.tooltip.TooltipActionListener;
import com.mingle.twine.activities.CameraActivity;
import com.mingle.twine.activities.GalleryActivity;
import com.mingle.twine.databinding.ReviewFragmentBinding;
import com.mingle.twine.fragments.BaseFragment;
import com.mingle.twine.gallery.ui.MediaPreviewActivity;
import com.mingle.twine.throttle.RateLimiter;
import com.mingle.twine.transitions.TransitionListenerAdapter;
import com.mingle.twine.utils.AppUtils;
import com.mingle.twine.utils.TooltipFactory;

import app.core.common.util.ImageResizer;
import shared.core.common.utils.PreferenceUtils;

import java.util.List;
import java.util.Map;

public class PhotoReviewFragment extends BaseFragment {

    private static final String ENABLE_AUTO_DELETE = "ENABLE_AUTO_DELETE";
    /**
     * Despite the name, a stored true means the tooltip has already been shown;
     * showAutoDeleteTutorial checks for false and then writes true.
     */
    private static final String KEY_NEED_TO_SHOW_AUTO_DELETE_TUTORIAL =
            "com.mingle.EuropianMingle.KEY_NEED_TO_SHOW_AUTO_DELETE_TUTORIAL";

    private ReviewFragmentBinding reviewBinding;


    //--------- File path of the photo ---------------
    private Uri photoUri;

    /**
     * True by default; false only while a mapped shared-element enter transition runs, and reset
     * when it ends or is cancelled.
     */
    private boolean transitionFinished = true;

    public PhotoReviewFragment() {
        // Required empty public constructor
    }

    /**
     * The photo URI and the flag for showing the auto-delete row travel in the arguments and are
     * read in onCreate and createView.
     */
    public static Fragment newInstance(Uri uri, boolean autoDeleteTutorialEnabled) {
        PhotoReviewFragment fragment = new PhotoReviewFragment();
        Bundle args = new Bundle();
        args.putParcelable("photo-uri", uri);
        args.putBoolean(ENABLE_AUTO_DELETE, autoDeleteTutorialEnabled);
        fragment.setArguments(args);
        return fragment;
    }

    private void showAutoDeleteTutorial() {
        // Waits 300 ms, then shows the tooltip anchored to the checkbox if the preference flag is
        // unset, and sets the flag so later reviews skip it.
        runWithActivity(activity -> new Handler().postDelayed(() -> {
            if (!PreferenceUtils.getBoolean(activity, KEY_NEED_TO_SHOW_AUTO_DELETE_TUTORIAL, false)) {
                TooltipFactory.createAutoDeleteTooltip(activity, reviewBinding.autoDeleteCheckBox, (TooltipActionListener) null).show();
                PreferenceUtils.setBoolean(activity, KEY_NEED_TO_SHOW_AUTO_DELETE_TUTORIAL, true);
            }
        }, 300));
    }

    private void loadPreviewImage() {
        // These checks let setPhotoUri run before the view exists; in that case the image loads
        // later from createView.
        if ((photoUri != null) && reviewBinding != null && reviewBinding.photoImage != null) {
            // Skips the memory cache, so each load decodes from the URI again. Both listener paths
            // return false, so Glide still applies the result or the failure to the ImageView
            // itself.
            Glide.with(this)
                    .asBitmap()
                    .load(photoUri)
                    .apply(RequestOptions.formatOf(DecodeFormat.PREFER_ARGB_8888))
                    .apply(RequestOptions.overrideOf(reviewBinding.photoImage.getWidth(), reviewBinding.photoImage.getHeight()))
                    .apply(RequestOptions.priorityOf(Priority.IMMEDIATE))
                    .apply(RequestOptions.skipMemoryCacheOf(true))
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model,
                                                    Target<Bitmap> target, boolean isFirstResource) {
                            // The enter transition is postponed, so it must start on failure too,
                            // or the screen would stay waiting.
                            startPostponedEnterTransition();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                                       DataSource dataSource, boolean isFirstResource) {
                            startPostponedEnterTransition();
                            return false;
                        }
                    })
                    .into(reviewBinding.photoImage);
        }
    }

    /**
     * With an empty back stack the activity finishes. Otherwise back runs only after the
     * transition has finished, and a tap during the transition does nothing.
     */
    private void goBack() {
        runWithActivity(activity -> {
            if (activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
                activity.finish();
            } else {
                if (canNavigateBack()) {
                    activity.onBackPressed();
                }
            }
        });
    }

    private void savePhoto() {
        FragmentActivity activity = getActivity();
        // Nothing is returned unless the URI resolves to a non-empty path that ImageResizer
        // accepts as valid.
        String originName = ImageResizer.getPathFromUri(getContext(), photoUri);
        // Only a new random file name, with no directory part; the host receives it alongside the
        // resolved source path.
        String filePath = AppUtils.generateRandomId() + ".jpg";

        // Reads the selected state, which the container click toggles, not a checked state.
        boolean autoDeleteTutorialEnabled = reviewBinding.autoDeleteCheckBox.isSelected();
        if (!TextUtils.isEmpty(originName) && ImageResizer.isValidFile(originName)) {
            // Hosts other than CameraActivity, GalleryActivity and MediaPreviewActivity get
            // nothing.
            if (activity instanceof CameraActivity) {
                ((CameraActivity) activity).returnPhotoResult(filePath, originName, autoDeleteTutorialEnabled);
            } else if (activity instanceof GalleryActivity) {
                ((GalleryActivity) activity).returnPhotoResult(filePath, originName, autoDeleteTutorialEnabled);
            } else if (activity instanceof MediaPreviewActivity) {
                ((MediaPreviewActivity) activity)
                        .finishWithPhotoResult(filePath, originName, reviewBinding.autoDeleteCheckBox.isSelected());
            }
        }
    }

    private void setupSharedElementTransition() {
        // Shared-element transitions are set up only on Lollipop and later; on older versions
        // nothing is postponed and canNavigateBack always allows back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The transition waits until the Glide listener in loadPreviewImage calls
            // startPostponedEnterTransition.
            postponeEnterTransition();
            android.transition.Transition enterTransition = TransitionInflater.from(getContext())
                    .inflateTransition(R.transition.review_shared_enter_transition);
            // The listener removes itself on end or cancel, so it fires once for this transition.
            enterTransition.addListener(new TransitionListenerAdapter() {
                @Override
                public void onTransitionCancel(android.transition.Transition transition) {
                    if (transition != null) {
                        transition.removeListener(this);
                    }
                    transitionFinished = true;
                }

                @Override
                public void onTransitionEnd(android.transition.Transition transition) {
                    if (transition != null) {
                        transition.removeListener(this);
                    }
                    transitionFinished = true;
                }
            });
            setSharedElementEnterTransition(enterTransition);
            setEnterSharedElementCallback(new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    super.onMapSharedElements(names, sharedElements);
                    if (!AppUtils.isEmptyCollection(names) && sharedElements != null) {
                        transitionFinished = false;
                        reviewBinding.photoImage.setTransitionName(photoUri.getLastPathSegment());
                        sharedElements.put(names.get(0), reviewBinding.photoImage);
                    }
                }
            });
        }
    }

    public boolean canNavigateBack() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later this is true unless a mapped shared-element transition is
            // still running.
            return transitionFinished;
        } else {
            return true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Read in onCreate, so photoUri is set before createView loads the image.
            photoUri = (Uri) args.getParcelable("photo-uri");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tooltip is offered only when createView left the auto-delete row visible.
        if (reviewBinding.autoDeleteContainer.getVisibility() == View.VISIBLE) {
            // Show auto_delete tutorial
            showAutoDeleteTutorial();
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        reviewBinding = ReviewFragmentBinding.inflate(inflater, container, false);
        final PreviewClickListener clickListener = new PreviewClickListener();
        reviewBinding.backButton.setOnClickListener(clickListener);
        reviewBinding.saveButton.setOnClickListener(clickListener);
        reviewBinding.autoDeleteContainer.setOnClickListener(clickListener);

        if (getArguments() != null) {
            // A missing key reads as false and hides the row; with no arguments at all, the
            // layout's visibility stays.
            boolean enableAutoDelete = getArguments().getBoolean(ENABLE_AUTO_DELETE);
            if (!enableAutoDelete) {
                reviewBinding.autoDeleteContainer.setVisibility(View.GONE);
            } else {
                reviewBinding.autoDeleteContainer.setVisibility(View.VISIBLE);
            }
        }
        loadPreviewImage();
        setupSharedElementTransition();
        return reviewBinding.getRoot();
    }

    public void setPhotoUri(Uri photoUri) {
        // Replaces the URI and reloads the image; loadPreviewImage does nothing until the binding
        // exists.
        this.photoUri = photoUri;
        loadPreviewImage();
    }

    private class PreviewClickListener extends RateLimiter implements View.OnClickListener {
        PreviewClickListener() {
            super(300);
        }

        @Override
        public void onClick(View v) {
            // Taps that come while throttled are dropped; one instance serves all three views.
            if (!isThrottled()) {
                if (v == reviewBinding.saveButton) {
                    savePhoto();
                } else if (v == reviewBinding.backButton) {
                    goBack();
                } else if (v == reviewBinding.autoDeleteContainer) {
                    // Flips the selected state that savePhoto reads as the auto-delete choice.
                    reviewBinding.autoDeleteCheckBox.setSelected(!reviewBinding.autoDeleteCheckBox.isSelected());
                }
            }
        }
    }

    /** A new photo for a preview that is already showing. */
    public void updatePhotoUri(Uri photoUri) {
        // Same as setPhotoUri: it swaps the URI and reloads the image if the view exists.
        setPhotoUri(photoUri);
    }
}
