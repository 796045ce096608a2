/*
 * Runs a full-screen dialog that records an audio clip while the microphone button is held and
 * hands the finished file to a listener. Holding the button for a second starts a MediaRecorder
 * writing an .m4a file, and a 100 ms timer shows the elapsed time and stops the recording at the
 * limit. Releasing the finger over the cancel button deletes the file; releasing it elsewhere
 * stops the recorder and reports the path, duration and auto-delete flag. recordState and
 * audioPath are shared by the touch handler, the timer and the stop and send steps, and decide
 * which of them acts.
 */
package app.core.sticker.ui.audio;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.content.ContextCompat;

import app.core.common.util.ImageResizer;
import app.core.common.util.StorageUtils;
import app.util.date.DateUtils2;
import app.core.sticker.ColorResources;
import app.core.sticker.DrawableResources;
import app.sticker.GeneratedLayouts;
import app.sticker.ResourceIds;
import app.sticker.StringResources;
import app.core.sticker.StyleResources;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioRecordFragment extends AppCompatDialogFragment implements View.OnClickListener {

    private AudioRecordListener listener;
    private ImageView cancelButton, microButton, autoDeleteCheck;
    private TextView timeText;
    private ViewGroup autoDeleteGroup;

    private MediaPlayer player;
    private MediaRecorder recorder;

    private final static int STATE_NONE = 0;
    private final static int STATE_RECORDING = 1;
    private final static int STATE_RECORDING_FINISHED = 2;
    private final static int STATE_PLAYING = 3;

    /**
     * Limit in seconds: multiplied by 1000 for the recorder and compared with recordedDuration /
     * 1000 by the timer. It stays at Integer.MAX_VALUE only when the fragment has no arguments.
     */
    private int maxDuration = Integer.MAX_VALUE;
    /**
     * Written by startRecording, stopRecording and stopPlayback. The timer keeps ticking only
     * while it is STATE_RECORDING, and the release handler reads it to decide whether to delete or
     * send.
     */
    private int recordState = STATE_NONE;
    /**
     * Elapsed time in milliseconds, counted by the timer in 100 ms steps rather than read from the
     * recorder, and reported to the listener as the duration.
     */
    private int recordedDuration;

    /**
     * Set in startRecording and cleared once the file is sent or deleted, so a non-empty value
     * marks a recording not yet handled.
     */
    private String audioPath;

    /**
     * Boxed so that null means no colour has been set and the button keeps its own tint.
     */
    private Integer activeColor;


    /**
     * The limit in seconds is stored in the arguments, so onCreate reads it back even when the
     * system re-creates the fragment.
     */
    public static AudioRecordFragment newInstance(int maxDuration) {
        AudioRecordFragment fragment = new AudioRecordFragment();
        Bundle args = new Bundle();
        args.putInt("max_audio_duration", maxDuration);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, StyleResources.Dialog_FullScreen);

        if (getArguments() != null) {
            maxDuration = getArguments().getInt("max_audio_duration");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(GeneratedLayouts.fragment_dialog_record_audio, container, false);
        bindViews(rootView);

        initCancelColor();
        if (activeColor != null) {
            // Applies a colour that setActiveColor received before the views existed.
            microButton.setColorFilter(activeColor);
        }
        setClickListeners();
        setupTouchListener();
        // Starts with the timer and cancel button hidden until a recording begins.
        updateRecordingViews(false);

        return rootView;
    }

    private void bindViews(View rootView) {
        cancelButton = rootView.findViewById(ResourceIds.btn_cancel);
        microButton = rootView.findViewById(ResourceIds.iv_micro_recording);
        timeText = rootView.findViewById(ResourceIds.tv_time);
        autoDeleteGroup = rootView.findViewById(ResourceIds.audioAutoDeleteGroup);
        autoDeleteCheck = rootView.findViewById(ResourceIds.checkAutoDelete);
    }

    private void initCancelColor() {
        if (getContext() != null) {
            ContextCompat.getColor(getContext(), ColorResources.ic_close_audio_normal);
        }
    }

    private void setClickListeners() {
        cancelButton.setOnClickListener(this);
        microButton.setOnClickListener(this);
        autoDeleteGroup.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Playback does not outlive the visible dialog; stopping it sets the state back to
        // finished.
        if (recordState == STATE_PLAYING) {
            stopPlayback();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupTouchListener() {
        // One Handler and one Runnable are shared by all touch events, so ACTION_UP can cancel the
        // start posted by ACTION_DOWN.
        final Handler h = new Handler();
        final Runnable r = () -> {
            if (hasRecordPermissions()) {
                startRecording();
            } else {
                requestRecordPermissions();
            }
        };

        microButton.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Recording starts only after the button has been held for a second
                h.postDelayed(r, 1000L);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                // While the finger moves, the timer text and cancel icon turn red over the cancel
                // button, hinting that releasing there discards the recording.
                if (isTouchInCancelArea(event)) {
                    timeText.setTextColor(Color.RED);
                    cancelButton.setImageResource(DrawableResources.ic_close_record_inputbar_red);
                } else {
                    cancelButton.setImageResource(DrawableResources.ic_close_record_inputbar);
                    timeText.setTextColor(Color.BLACK);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // On a release within the first second, the pending start is dropped and no
                // recorder is created.
                h.removeCallbacks(r);

                // Only an active recording, or one already stopped at the limit and not yet
                // handled, is deleted or sent. Releases in other states go straight to stopRecording.
                if (recordState == STATE_RECORDING || (recordState == STATE_RECORDING_FINISHED && !TextUtils.isEmpty(audioPath))) {

                    // Over the cancel button the file is deleted without being sent.
                    if (isTouchInCancelArea(event)) {
                        deleteAudioFile();
                        updateRecordingViews(false);
                    } else {
                        // The recorder is stopped before the path goes out so that the file is
                        // finalised. sendAudioResult then clears audioPath, so a later release in
                        // STATE_RECORDING_FINISHED does not send the same file again.
                        updateRecordingViews(false);
                        stopRecording();
                        sendAudioResult();
                    }
                }

                // Runs on every release, so the state ends as STATE_RECORDING_FINISHED and any
                // open recorder is released; with no recorder it only changes the state and hides
                // the views.
                stopRecording();
            }

            // Consuming every event keeps the touch sequence on this button, so the view's own
            // click handling does not run for it.
            return true;
        });
    }

    /**
     * Recording needs both the microphone and external storage permissions; without a context this
     * counts as not granted.
     */
    private boolean hasRecordPermissions() {
        return getContext() != null && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks only for the permissions still missing, with request code 1001. It does nothing when
     * both are granted or there is no context.
     */
    private void requestRecordPermissions() {
        if (getContext() != null) {
            List<String> permissions = new ArrayList<>();

            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }

            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (permissions.size() > 0) {
                requestPermissions(
                        permissions.toArray(new String[permissions.size()]),
                        1001
                );
            }
        }
    }

    private void startRecording() {
        try {
            // The state is set before any recorder call so the timer started below sees
            // STATE_RECORDING.
            recordState = STATE_RECORDING;
            recorder = new MediaRecorder();
            // MediaRecorder needs the source and output format before the output file and encoder,
            // and prepare before start; the order here keeps that.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

            // Each recording gets a new file name in the directory from StorageUtils, with the
            // .m4a extension matching the MPEG-4 container and AAC encoder.
            audioPath = StorageUtils.getStorageDirectory(getContext()) + File.separator + ImageResizer.generateFileName() + ".m4a";
            recorder.setOutputFile(audioPath);

            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // The recorder takes milliseconds, so a limit of 60 seconds becomes 60000.
            recorder.setMaxDuration(maxDuration * 1000);
            recorder.prepare();
            recorder.start();
            recordedDuration = 0;
            timeText.setVisibility(View.VISIBLE);
            updateTimer();
            updateRecordingViews(true);

        } catch (Exception e) {
            // Any setup failure undoes the start: the state goes back to none, the recorder is
            // released and the path is cleared, so a later release neither deletes nor sends
            // anything.
            recordState = STATE_NONE;
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            audioPath = null;
            updateRecordingViews(false);
            e.printStackTrace();
        }
    }

    /**
     * Compares the touch's raw screen coordinates with the cancel button's on-screen position,
     * using the width for both sides of a square and excluding the edges. With the button at (100,
     * 500) and 48 pixels wide, a touch at (120, 530) is inside and one at (148, 530) is not.
     */
    private boolean isTouchInCancelArea(MotionEvent event) {
        int[] pos = new int[2];
        cancelButton.getLocationOnScreen(pos);
        final int size = cancelButton.getWidth();
        return event.getRawX() > pos[0] && event.getRawX() < pos[0] + size &&
                event.getRawY() > pos[1] && event.getRawY() < pos[1] + size;
    }

    /**
     * Clearing audioPath after the delete makes the release handler and sendAudioResult treat the
     * recording as handled.
     */
    private void deleteAudioFile() {
        if (!TextUtils.isEmpty(audioPath)) {
            File audioFile = new File(audioPath);
            if (audioFile.exists()) {
                audioFile.delete();
            }
            audioPath = null;
        }
    }

    private void stopRecording() {
        try {
            // The state changes first, so a pending timer tick stops counting even if stopping the
            // recorder fails.
            recordState = STATE_RECORDING_FINISHED;
            updateRecordingViews(false);
            if (recorder != null) {
                // stop finalises the file. It throws when called too soon after start, and the
                // finally block then still releases the recorder.
                recorder.stop();
                recorder.reset();
                recorder.release();
                recorder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Holds a recorder here only when stop or reset threw, so the native recorder is
            // released either way.
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
        }
    }

    private void stopPlayback() {
        recordState = STATE_RECORDING_FINISHED;
        try {
            player.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateRecordingViews(boolean isRecording) {
        // INVISIBLE rather than GONE keeps the views' space, so the layout does not shift as
        // recording starts and stops.
        timeText.setVisibility(isRecording ? View.VISIBLE : View.INVISIBLE);
        if (isRecording) {
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            timeText.setText("");
            cancelButton.setVisibility(View.INVISIBLE);
        }
    }

    private void updateTimer() {
        // Each tick adds 100 ms and posts the next one, so the chain ends by itself once
        // recordState leaves STATE_RECORDING.
        final Runnable r = () -> {
            if (recordState == STATE_RECORDING) {
                recordedDuration = recordedDuration + 100;
                String text = DateUtils2.formatSeconds(recordedDuration) + " s";
                timeText.setText(text);
                updateTimer();
            }
        };

        // With a 60 second limit, the tick that brings recordedDuration to 60000 makes 60000 /
        // 1000 equal 60. The next call then takes the else branch, shows the limit message and
        // stops the recording.
        if (recordState == STATE_RECORDING && recordedDuration / 1000 < maxDuration) {
            new Handler().postDelayed(r, 100L);
        } else if (recordedDuration / 1000 >= maxDuration && getActivity() != null && !getActivity().isFinishing()) {
            // maxDuration / 60f keeps the fraction, so 90 seconds gives 1.5.
            String message = getActivity().getString(StringResources.gb_limit_audio, maxDuration / 60f);

            int duration = Toast.LENGTH_SHORT;
            Toast.makeText(getActivity().getApplicationContext(), message, duration).show();
            // Stopping here moves the state to finished while audioPath stays set, which lets the
            // later release still delete or send the file.
            stopRecording();
        }
    }

    private void sendAudioResult() {
        // Nothing is sent without a listener or a path, and clearing audioPath afterwards keeps
        // the same file from being sent twice.
        if (listener != null && !TextUtils.isEmpty(audioPath)) {
            // The auto-delete flag is the check view's selected state, which onClick toggles.
            boolean isAutoDelete = autoDeleteCheck.isSelected();
            listener.onAudioRecorded(audioPath, recordedDuration, isAutoDelete);
            Log.d("StickerInputBar", "audioPath : " + audioPath);
            audioPath = null;
        }
    }

    public void setAutoDeleteVisible(boolean isVisible) {
        // Does nothing until the views exist. Hiding the option also unselects it, so a hidden
        // option never reports auto-delete as on.
        if (autoDeleteCheck != null && autoDeleteGroup != null) {
            if (!isVisible) {
                autoDeleteCheck.setSelected(false);
            }

            autoDeleteGroup.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The colour of the record button. It is kept until the views exist, and applied to them then.
     */
    public void setActiveColor(int activeColor) {
        this.activeColor = activeColor;
        if (microButton != null) {
            microButton.setColorFilter(activeColor);
        }
    }

    public void setMaxDuration(int maxDuration) {

    }

    public void setListener(AudioRecordListener listener) {
        this.listener = listener;
    }

    /**
     * Hands the check view to onRecordViewClick after 300 ms. The activity is checked when this is
     * called, and the listener when the delay ends.
     */
    public void dispatchAutoDeleteState() {
        if (getActivity() != null) {
            new Handler().postDelayed(() -> {
                if (listener != null) {
                    listener.onRecordViewClick(autoDeleteCheck);
                }
            }, 300L);
        }
    }

    /**
     * Only the auto-delete row acts on clicks, toggling its check; clicks on the other two buttons
     * change nothing here.
     */
    @Override
    public void onClick(View v) {
        if (v == autoDeleteGroup) {
            autoDeleteCheck.setSelected(!autoDeleteCheck.isSelected());
        }
    }

    /**
     * The host implements this to receive recordings. The duration is the millisecond count from
     * recordedDuration, and the view passed to onRecordViewClick is the auto-delete check.
     */
    public interface AudioRecordListener {

        void onRecordViewClick(View view);

        void onAudioRecorded(String filePath, int duration, boolean isAutoDelete);
    }
}
