/*
 * Shows a live camera preview with a horizontally snapping list of capture modes ("Photo",
 * "Video"), and sends capture-button taps either to a still picture or to a time-limited video
 * recording. Choosing a mode switches the camera view's session type and disables the flash and
 * capture buttons. onCameraOpened enables them again and runs any capture that was held back in
 * pendingSessionType. While recording, a posted auto-stop runnable, a once-per-second countdown
 * and a progress animator run side by side; stopRecording tears them down through
 * showIdleControls. Finished videos and picture events are passed to a hosting CameraActivity.
 * EventBus registration spans createView to onDestroyView.
 */
package com.mingle.twine.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.twine.activities.CameraActivity;
import com.mingle.twine.adapters.ModeAdapter;
import com.mingle.twine.databinding.FragmentCameraBinding;
import com.mingle.twine.models.eventbus.DeepImpactEvent;
import com.mingle.twine.models.eventbus.PictureTakenEvent;
import com.mingle.twine.throttle.RateLimiter;
import com.mingle.twine.utils.ImageLoader;
import com.mingle.twine.utils.ImageUtils;
import com.mingle.twine.utils.AppUtils;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.SessionType;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.VideoQuality;
import com.otaliastudios.cameraview.Gesture;
import com.otaliastudios.cameraview.GestureAction;

import com.mingle.twine.utils.DisplayUtils;
import shared.core.common.utils.ErrorLogger;
import app.core.common.util.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CameraCaptureFragment extends CaptureController {
  /**
   * Bundle keys for the sample image URL, the gallery toggle and the quality value; newInstance
   * writes the isPhotoOnly, isVideoOnly and updateMediaStore keys as literals.
   */
  private static final String SAMPLE_PHOTO = "SAMPLE_PHOTO";
  private static final String ENABLE_GALLERY = "ENABLE_GALLERY";
  private static final String QUALITY = "quality";
    /**
     * 10000 ms is the auto-stop delay, the progress bar's max and the animator's end value, and it
     * gives the countdown's starting value of 10 seconds.
     */
    private static final long MAX_RECORDING_DURATION = 10000L; // in milli-seconds

    /**
     * Attached to thumbnailList in createView; snapToCenterRunnable asks it which item view is
     * centred.
     */
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    /**
     * Main-thread handler: it runs the snap and auto-stop runnables, and the countdown ticks from
     * the scheduler thread are posted through it so that views are touched only on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs once scrolling has settled. It takes the view the snap helper would centre, maps it to
     * an adapter position and applies that mode, so a swipe changes the mode just as a tap does.
     */
    private final Runnable snapToCenterRunnable = new Runnable() {
        @Override
        public void run() {
            RecyclerView.LayoutManager layoutManager = binding.thumbnailList.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                View view = snapHelper.findSnapView(layoutManager);
                if (view != null) {
                    int position = layoutManager.getPosition(view);
                    if (position != RecyclerView.NO_POSITION) {
                        // update mode and call the click listener
                      setMode(modeAdapter.getItem(position));
                    }
                }
            }
        }
    };
    /**
     * Either "Photo", "Video" or null; CameraClickListener reads it to decide what the capture
     * button does, and null makes capture taps do nothing.
     */
    private String mode;
    /**
     * A capture requested while the camera was switching session type; onCameraOpened consumes and
     * clears it, and stopRecording also clears it.
     */
    private SessionType pendingSessionType;
    // Video
    private File videoFile;
    /**
     * Set true as soon as recording is requested, even when the start waits for onCameraOpened, so
     * the next capture tap goes to stopRecording.
     */
    private boolean isRecording = false;
    /**
     * A single thread drives the countdown ticks; it lives as long as the retained fragment
     * instance and is shut down in onDestroy.
     */
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture countdownTask;
    /**
     * Posted with a MAX_RECORDING_DURATION delay in showRecordingControls and removed in
     * showIdleControls; the isRecording check makes it do nothing if recording already stopped
     * another way.
     */
    private final Runnable autoStopRunnable = () -> {
        if (isRecording) {
            stopRecording(false);
        }
    };
    private ObjectAnimator progressAnimator;
    private FragmentCameraBinding binding;
    /**
     * Position of the last tapped mode; because the instance is retained it survives view
     * recreation and picks the initial mode in createView.
     */
    private int selectedIndex;
    private ModeAdapter modeAdapter;


    public CameraCaptureFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the options into the arguments bundle; the five-parameter overload below leaves out
     * isVideoOnly, which createView then reads as false.
     */
    public static CameraCaptureFragment newInstance(boolean isPhotoOnly, boolean isVideoOnly, boolean updateMediaStore,
                                                    boolean enableGallery, int quality, String url) {
        CameraCaptureFragment cameraFragment = new CameraCaptureFragment();
        Bundle args = new Bundle();
        args.putBoolean("isPhotoOnly", isPhotoOnly);
        args.putBoolean("isVideoOnly", isVideoOnly);
        args.putBoolean("updateMediaStore", updateMediaStore);
        args.putInt(QUALITY, quality);
        args.putBoolean(ENABLE_GALLERY, enableGallery);
        args.putString(SAMPLE_PHOTO, url);
        cameraFragment.setArguments(args);
        return cameraFragment;
    }

    public static CameraCaptureFragment newInstance(boolean isPhotoOnly, boolean updateMediaStore,
                                                    boolean enableGallery, int quality, String url) {
        CameraCaptureFragment cameraFragment = new CameraCaptureFragment();
        Bundle args = new Bundle();
        args.putBoolean("isPhotoOnly", isPhotoOnly);
        args.putBoolean("updateMediaStore", updateMediaStore);
        args.putInt(QUALITY, quality);
        args.putBoolean(ENABLE_GALLERY, enableGallery);
        args.putString(SAMPLE_PHOTO, url);
        cameraFragment.setArguments(args);
        return cameraFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, with its selectedIndex, recording flags and scheduler, across
        // activity recreation; only the views are rebuilt in createView.
        setRetainInstance(true);
    }

    /**
     * Hides the preview frame and zeroes the bar. cancel(false) stops future countdown ticks
     * without interrupting one that is running.
     */
    private void resetTimer() {
        binding.previewFrame.setVisibility(View.GONE);
        binding.progressBar.setProgress(0);
        if (countdownTask != null) {
            countdownTask.cancel(false);
        }
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
    }

    /**
     * With true, gridButton shrinks to 35% while closeButton appears at 35% and grows to full
     * size. At the end gridButton is hidden and set back to scale 1, so it shows at full size next
     * time. With false, the two buttons swap at once with no animation.
     */
    private void animateRecordButton(boolean click) {
        if (click) {
            binding.gridButton.animate()
                    .scaleX(0.35f)
                    .scaleY(0.35f)
                    .setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime))
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            binding.closeButton.setScaleX(0.35f);
                            binding.closeButton.setScaleY(0.35f);
                            binding.closeButton.setVisibility(View.VISIBLE);
                            // Posted so the scale-up begins in a later message, after the
                            // visibility change from this callback has been applied.
                            binding.closeButton.post(() -> {
                                binding.closeButton.animate()
                                        .scaleX(1.f)
                                        .scaleY(1.f)
                                        .setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime))
                                        .setInterpolator(new AccelerateDecelerateInterpolator())
                                        .start();
                            });
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The ViewPropertyAnimator keeps its listener for later animate()
                            // calls, so it is cleared here to keep this end logic from running
                            // again.
                            binding.gridButton.animate().setListener(null);
                            binding.gridButton.setScaleX(1.f);
                            binding.gridButton.setScaleY(1.f);
                            binding.gridButton.setVisibility(View.GONE);
                        }
                    })
                    .start();
        } else {
            binding.gridButton.setVisibility(View.VISIBLE);
            binding.closeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Debounce: removing the pending run first means an idle-scroll event and a touch-up close
     * together give one snap, 200 ms after the last of them.
     */
    private void scheduleSnapToCenter() {
        handler.removeCallbacks(snapToCenterRunnable);
        handler.postDelayed(snapToCenterRunnable, 200);
    }

    /**
     * Reverses showRecordingControls and drops any pending auto-stop, so an earlier recording's
     * timer cannot stop a later one.
     */
    private void showIdleControls() {
        resetTimer();
        animateRecordButton(false);
        binding.thumbnailList.setVisibility(View.VISIBLE);
        binding.overlayFrame.setVisibility(View.VISIBLE);
        binding.flashButton.setVisibility(View.VISIBLE);
        handler.removeCallbacks(autoStopRunnable);
    }

    /**
     * Hides the mode list, gallery frame and flash button so neither mode nor flash can change
     * mid-recording, then schedules the auto-stop at 10 s.
     */
    private void showRecordingControls() {
        startRecordingTimer();
        animateRecordButton(true);
        binding.thumbnailList.setVisibility(View.INVISIBLE);
        binding.overlayFrame.setVisibility(View.INVISIBLE);
        binding.flashButton.setVisibility(View.INVISIBLE);
        handler.postDelayed(autoStopRunnable, MAX_RECORDING_DURATION);
    }

    /**
     * Ties the camera view to the fragment's view lifecycle and sets capture quality, focus and
     * zoom gestures. The listener below handles errors, camera opening and finished captures.
     */
    private void configureCamera() {
        binding.cameraView.setLifecycleOwner(getViewLifecycleOwner());
        binding.cameraView.setVideoQuality(VideoQuality.MAX_480P);
        binding.cameraView.a(new CameraListener() {
            @Override
            public void onCameraError(CameraException exception) {
                // Camera errors are not handled here; they are posted on the default EventBus as a
                // DeepImpactEvent.
                EventBus.getDefault().post(new DeepImpactEvent(exception));
            }

            @Override
            public void onCameraOpened(CameraOptions options) {
                // Counterpart to the disabling in setMode, startVideoRecording and takePicture:
                // the buttons stay off until the camera reports it has opened.
                binding.flashButton.setEnabled(true);
                binding.captureButton.setEnabled(true);

                // There should be no other session in progress
                if (pendingSessionType != null) {
                    // A deferred video runs only if its target file is still set; nulling
                    // videoFile afterwards keeps a later open from reusing it.
                    if (pendingSessionType.equals(SessionType.VIDEO) && videoFile != null) {
                      binding.cameraView.a(videoFile);
                        showRecordingControls();
                        videoFile = null;
                    } else if (pendingSessionType.equals(SessionType.PICTURE)) {
                      binding.cameraView.a();
                    }
                    // Cleared in every branch, so one camera open serves at most one deferred
                    // request.
                    pendingSessionType = null;
                }
            }

            @Override
            public void onPictureTaken(byte[] data) {
                Activity activity = getActivity();
                if (data != null && activity != null) {
                    // Saved as a random-id .jpg in the app's external files directory; nothing is
                    // saved when the data or the activity is missing.
                    Uri uri = Uri.fromFile(new File(activity.getExternalFilesDir(null), AppUtils.generateRandomId() + ".jpg"));
                    ImageUtils.saveImage(uri, data);
                }
            }

            @Override
            public void onVideoTaken(File videoFile) {
                // Only a CameraActivity host receives the video URI; with any other host the
                // result is dropped.
                if (videoFile != null) {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof CameraActivity) {
                        ((CameraActivity) activity).handleCapturedVideo(Uri.fromFile(videoFile));
                    }
                }
            }
        });
        binding.cameraView.mapGesture(Gesture.PINCH, GestureAction.ZOOM);
        binding.cameraView.mapGesture(Gesture.TAP, GestureAction.FOCUS_WITH_MARKER);
        binding.cameraView.setVideoQuality(VideoQuality.MAX_480P);
        binding.cameraView.setJpegQuality(100);
    }

    /**
     * Capture-button behaviour in Video mode: the first tap records, and the next tap stops with
     * easterEgg false.
     */
    private void toggleVideoRecording() {
        if (isRecording) {
            stopRecording(false);
        } else {
            // start video capture
            startVideoRecording();
        }
    }

    /**
     * The tick runs at once and then every second, and each run posts a UI update to the main
     * handler. Example: at 3400 ms elapsed, toSeconds(10000)=10 minus toSeconds(3400)=3 shows "7".
     */
    private void startRecordingTimer() {
        resetTimer();
        binding.previewFrame.setVisibility(View.VISIBLE);

        final long startTime = SystemClock.elapsedRealtime();
        countdownTask = scheduler.scheduleWithFixedDelay(() -> handler.post(() -> {
            long recordedTime = SystemClock.elapsedRealtime() - startTime;
            // time to display
            long time = TimeUnit.MILLISECONDS.toSeconds(MAX_RECORDING_DURATION) -
                    TimeUnit.MILLISECONDS.toSeconds(recordedTime);
            binding.hintText.setText(String.valueOf(time));
        }), 0, 1, TimeUnit.SECONDS);
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        // With a single value the animator starts from the bar's current progress, which
        // resetTimer set to 0, and reaches 10000 over 10000 ms, so the bar fills by one unit per
        // millisecond.
        progressAnimator = ObjectAnimator.ofInt(binding.progressBar, "progress", (int) MAX_RECORDING_DURATION);
        progressAnimator.setDuration(MAX_RECORDING_DURATION);
        progressAnimator.start();
    }

    /**
     * If the camera is not in VIDEO mode, it switches the session type, disables the buttons and
     * marks VIDEO as pending, and onCameraOpened finishes the start. If already in VIDEO, it
     * starts at once, but only when e() returns true.
     */
    private void startVideoRecording() {
        runWithActivity(activity -> {
            try {
                isRecording = true;
                videoFile = new File(StorageUtils.getExternalVideoDir(activity), AppUtils.generateRandomId() + ".mp4");

                // we need to input the video after camera is in video mode
                if (!SessionType.VIDEO.equals(binding.cameraView.getSessionType())) {
                    binding.flashButton.setEnabled(false);
                    binding.captureButton.setEnabled(false);
                  binding.cameraView.setSessionType(SessionType.VIDEO);
                    pendingSessionType = SessionType.VIDEO;
                } else {
                    if (binding.cameraView.e()) {
                        // if the camera is ready
                      binding.cameraView.a(videoFile);
                        showRecordingControls();
                        videoFile = null;
                    }
                }
            } catch (Exception ex) {
                // Any failure is logged and not rethrown, so the click handler never crashes.
                ErrorLogger.logError(ex);
            }
        });
    }

    /**
     * Mirrors startVideoRecording for stills: it defers through pendingSessionType when the
     * session type must change, and captures directly only when e() returns true.
     */
    private void takePicture() {
        runWithActivity(activity -> {
            if (!SessionType.PICTURE.equals(binding.cameraView.getSessionType())) {
                binding.flashButton.setEnabled(false);
                binding.captureButton.setEnabled(false);
              binding.cameraView.setSessionType(SessionType.PICTURE);
                pendingSessionType = SessionType.PICTURE;
            } else {
                if (binding.cameraView.e()) {
                  binding.cameraView.a();
                }
            }
        });
    }

    @Override
    public void onShutterReleased() {
        // Releasing the shutter only matters during recording; it stops with easterEgg true.
        if (isRecording) {
            stopRecording(true);
        }
    }

    @Override
    public void onShutterTapped() {
        // Only take a picture when no video is being recorded
        if (!isRecording) {
            takePicture();
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        binding = FragmentCameraBinding.inflate(inflater, container, false);

        // Idle display: a full ring and the full duration, "10", as the hint.
        binding.progressBar.setProgress((int) MAX_RECORDING_DURATION);
        binding.progressBar.setMax((int) MAX_RECORDING_DURATION);
        binding.progressBar.setSecondaryProgress((int) MAX_RECORDING_DURATION);
        binding.hintText.setText(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(MAX_RECORDING_DURATION)));
        // Once hintText is laid out, the bar becomes a square whose side is the larger of its
        // width and height plus 8dp. Example: a 40x24 px hint at density 2 gives 40+16 = 56 px.
        AppUtils.onGlobalLayoutOnce(binding.hintText, () -> AppUtils.updateLayoutParams(binding.progressBar, layoutParams -> {
            layoutParams.width = layoutParams.height = (int)
                    (Math.max(binding.hintText.getWidth(), binding.hintText.getHeight())
                            + DisplayUtils.dpToPx(binding.hintText.getContext(), 8f));
        }));
        // After the controls layout is measured, the capture button's bottom margin becomes 3/7 of
        // its top offset. Example: top 140 px gives a 60 px margin.
        AppUtils.onGlobalLayoutOnce(binding.controlsLayout, () -> AppUtils.updateLayoutParams(binding.captureButton,
                (AppUtils.LayoutParamsUpdater<ConstraintLayout.LayoutParams>) lp -> {
            lp.bottomMargin = (int) (binding.captureButton.getTop() * 3 / 7f);
        }));

        // Add modes
        List<String> dataSet = new ArrayList<>(2);
        dataSet.add("Photo");
        dataSet.add("Video");
        Bundle args = getArguments();
        if (args != null) {
            boolean isPhotoOnly = args.getBoolean("isPhotoOnly", false);
            if (isPhotoOnly) {
                dataSet.remove("Video");
            }
            boolean isVideoOnly = args.getBoolean("isVideoOnly", false);
            if (isVideoOnly) {
                dataSet.remove("Photo");
            }

            // When arguments exist, a missing key means the gallery frame shows; with no arguments
            // the layout's own visibility stays.
            boolean enableGallery = args.getBoolean(ENABLE_GALLERY, true);
            if (enableGallery) {
                binding.overlayFrame.setVisibility(View.VISIBLE);
            } else {
                binding.overlayFrame.setVisibility(View.GONE);
            }

            String url = args.getString(SAMPLE_PHOTO, "");
            // The sample image is loaded into switchButton only for a non-empty URL; otherwise the
            // button keeps its layout visibility.
            if (!TextUtils.isEmpty(url)) {
                binding.switchButton.setVisibility(View.VISIBLE);
                ImageLoader.with(getContext())
                        .load(url)
                        .centerCrop()
                        .into(binding.switchButton);
            }
        }

        // The last tapped mode, kept in selectedIndex, becomes the initial one (the first remaining
        // mode when that index is gone). If none remain, mode stays null and capture taps do nothing.
        if (dataSet.size() > 0) {
            mode = dataSet.get(selectedIndex < dataSet.size() ? selectedIndex : 0);
            setMode(mode);
        }

        // A tap applies the mode, scrolls that item to the centre and remembers its index for the
        // next view recreation.
        modeAdapter = new ModeAdapter(dataSet, (v, position) -> {
            // update mode
            setMode(modeAdapter.getItem(position));
            binding.thumbnailList.smoothScrollToPosition(position);
            selectedIndex = position;
        });
        binding.thumbnailList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.thumbnailList.setAdapter(modeAdapter);
        // Scrolls the list to match the initial mode chosen from selectedIndex above.
        binding.thumbnailList.scrollToPosition(selectedIndex);
        binding.thumbnailList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Snapping after the list comes to rest makes a swipe select whichever item it
                    // stopped on.
                    scheduleSnapToCenter();
                }
            }
        });
        binding.thumbnailList.setOnTouchListener((v, event) -> {
            // Snap again when the touch gesture ends
            if (event != null && (event.getAction() == MotionEvent.ACTION_UP ||
                    event.getAction() == MotionEvent.ACTION_CANCEL)) {
                scheduleSnapToCenter();
            }
            // Returning false leaves the list to handle the touch itself, so scrolling and
            // flinging still work.
            return false;
        });
        snapHelper.attachToRecyclerView(binding.thumbnailList);
        // Init view, and set up the click listeners
        CameraClickListener cameraClickListener = new CameraClickListener();
        // A single throttled instance serves all four buttons, so its throttle state is shared
        // among them.
        binding.backButton.setOnClickListener(cameraClickListener);
        binding.flashButton.setOnClickListener(cameraClickListener);
        binding.overlayFrame.setOnClickListener(cameraClickListener);
        binding.captureButton.setOnClickListener(cameraClickListener);

        // Disable flash and capture buttons cause we need wait for camera to be ready
        binding.flashButton.setEnabled(false);
        binding.captureButton.setEnabled(false);

        // Config the camera
        configureCamera();
        return binding.getRoot();
    }

    /**
     * Any string other than "Photo" or "Video" is ignored. The buttons are disabled only when the
     * session type actually changes, because only then will onCameraOpened turn them back on.
     * Photo shows the gallery button and hides the grid button; Video does the reverse.
     */
    private void setMode(String newMode) {
        if ("Photo".equals(newMode)) {
            if (!SessionType.PICTURE.equals(binding.cameraView.getSessionType())) {
                // disable flash and capture buttons as the camera need to switch to
                // photo mode
                binding.flashButton.setEnabled(false);
                binding.captureButton.setEnabled(false);
            }
            binding.galleryButton.setVisibility(View.VISIBLE);
            binding.gridButton.setVisibility(View.GONE);
            mode = "Photo";
            binding.cameraView.setSessionType(SessionType.PICTURE);
        } else if ("Video".equals(newMode)) {
            if (!SessionType.VIDEO.equals(binding.cameraView.getSessionType())) {
                // disable flash and capture buttons as the camera need to switch to
                // video mode
                binding.flashButton.setEnabled(false);
                binding.captureButton.setEnabled(false);
            }
            binding.galleryButton.setVisibility(View.GONE);
            binding.gridButton.setVisibility(View.VISIBLE);
            mode = "Video";
            binding.cameraView.setSessionType(SessionType.VIDEO);
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in createView: the retained instance gets a new view, and
        // so registers again, on each recreation, and EventBus rejects a second registration of
        // the same subscriber.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The scheduler belongs to the retained instance, not to one view, so it is shut down only
        // when the fragment itself is destroyed.
        scheduler.shutdown();
        super.onDestroy();
    }

    /**
     * Delivered on the main thread. A URI goes to a CameraActivity host; an event carrying only an
     * error finishes the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PictureTakenEvent event) {
        if (event.getUri() != null) {
          FragmentActivity activity = getActivity();
          if (activity instanceof CameraActivity) {
            ((CameraActivity) activity).handleCapturedPhoto(event.getUri());
          }
        } else if (event.getError() != null) {
            runWithActivity(Activity::finish);
        }
    }

    @Override
    public void stopRecording(boolean easterEgg) {
        if (!isRecording) {
            return;
        }
        pendingSessionType = null;

        try {
            binding.cameraView.f();
            showIdleControls();
        } catch (Exception ex) {
            ErrorLogger.logError(ex);
        } finally {
            // In finally, so the flag resets even when stopping the camera view throws.
            isRecording = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops a recording when the fragment leaves the screen, so it does not keep running in
        // the background.
        if (isRecording) {
            stopRecording(false);
        }
    }

    private class CameraClickListener extends RateLimiter implements View.OnClickListener {

        CameraClickListener() {
            super(300);
        }

        @Override
        public void onClick(View v) {
            // Taps that come while throttled are dropped.
            if (!isThrottled()) {
                if (v == binding.captureButton) {
                    // With mode null, which happens when no modes remain, the capture button does
                    // nothing.
                    if ("Photo".equals(mode)) {
                        takePicture();
                    } else if ("Video".equals(mode)) {
                        toggleVideoRecording();
                    }
                } else if (v == binding.overlayFrame) {
                    FragmentActivity activity = getActivity();
                    // Only a CameraActivity host reacts to a tap on the gallery frame.
                    if (activity instanceof CameraActivity) {
                        ((CameraActivity) activity).isMarshmallowOrLater();
                    }
                } else if (v == binding.backButton) {
                    runWithActivity(Activity::finish);
                } else if (v == binding.flashButton) {
                    // Any Throwable from the flash call is logged, so a camera failure cannot
                    // crash the click.
                    try {
                      binding.cameraView.g();
                    } catch (Throwable ex) {
                        ErrorLogger.logError(ex);
                    }
                }
            }
        }
    }
}
