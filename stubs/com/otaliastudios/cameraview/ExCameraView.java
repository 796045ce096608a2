/*
 * Stand-in for the app's CameraView subclass on the CameraView library (com.otaliastudios:cameraview
 * 1.x, not served; 2.x has another API), with the CameraView members the app calls, some under
 * the shortened names it calls them by: a(CameraListener) = addCameraListener, a() =
 * capturePicture, a(File) = startCapturingVideo, e() = isStarted, f() = stopCapturingVideo,
 * g() = toggleFlash. There is no camera (the device is Robolectric's): the view opens when its
 * lifecycle owner resumes (with the CAMERA permission, and RECORD_AUDIO for video; else it asks
 * for them), closes when it pauses, reopens when the session type changes, hands a small
 * placeholder JPEG to onPictureTaken, and writes a placeholder MP4 header into the video file
 * that onVideoTaken gets when filming stops. Listeners are told on the main thread.
 */
package com.otaliastudios.cameraview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExCameraView extends FrameLayout {

    /** An MP4 file type box ("ftyp", brand isom): what the placeholder video holds. */
    private static final byte[] PLACEHOLDER_VIDEO = {
            0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm'};

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<CameraListener> listeners = new CopyOnWriteArrayList<>();
    private final LifecycleEventObserver lifecycleObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_RESUME) {
            start();
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            stop();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            destroy();
        }
    };
    private LifecycleOwner lifecycleOwner;
    private SessionType sessionType = SessionType.PICTURE;
    private VideoQuality videoQuality;
    private int jpegQuality = 100;
    private boolean started;
    private File videoFile;
    /** 0 off, 1 on, 2 auto: toggleFlash goes round them. */
    private int flash;

    public ExCameraView(Context context) {
        super(context);
    }

    public ExCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(lifecycleObserver);
        }
        lifecycleOwner = owner;
        lifecycleOwner.getLifecycle().addObserver(lifecycleObserver);
    }

    /** addCameraListener. */
    public void a(CameraListener listener) {
        listeners.add(listener);
    }

    public void mapGesture(Gesture gesture, GestureAction action) {
    }

    public void setVideoQuality(VideoQuality videoQuality) {
        this.videoQuality = videoQuality;
    }

    public void setJpegQuality(int jpegQuality) {
        this.jpegQuality = jpegQuality;
    }

    public SessionType getSessionType() {
        return sessionType;
    }

    /** A started camera closes and opens again in the new session type. */
    public void setSessionType(SessionType sessionType) {
        if (this.sessionType == sessionType) {
            return;
        }
        this.sessionType = sessionType;
        if (started) {
            stop();
            start();
        }
    }

    /** isStarted. */
    public boolean e() {
        return started;
    }

    /** capturePicture: in a picture session of an open camera. */
    public void a() {
        if (!started || sessionType != SessionType.PICTURE) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, jpeg);
        byte[] data = jpeg.toByteArray();
        dispatch(listener -> listener.onPictureTaken(data));
    }

    /** startCapturingVideo: in a video session of an open camera. */
    public void a(File file) {
        if (sessionType == SessionType.PICTURE) {
            throw new IllegalStateException("Can't record video while session type is picture");
        }
        if (started && videoFile == null) {
            videoFile = file;
        }
    }

    /** stopCapturingVideo. */
    public void f() {
        File file = videoFile;
        if (file == null) {
            return;
        }
        videoFile = null;
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(PLACEHOLDER_VIDEO);
        } catch (IOException e) {
            dispatch(listener -> listener.onCameraError(new CameraException(e)));
            return;
        }
        dispatch(listener -> listener.onVideoTaken(file));
    }

    /** toggleFlash. */
    public void g() {
        flash = (flash + 1) % 3;
    }

    private void start() {
        if (started || !hasPermissions()) {
            return;
        }
        started = true;
        CameraOptions options = new CameraOptions();
        dispatch(listener -> listener.onCameraOpened(options));
    }

    private void stop() {
        if (!started) {
            return;
        }
        f();
        started = false;
        dispatch(CameraListener::onCameraClosed);
    }

    private void destroy() {
        stop();
        listeners.clear();
    }

    private boolean hasPermissions() {
        Context context = getContext();
        boolean camera = context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        boolean audio = sessionType == SessionType.PICTURE
                || context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        if (camera && audio) {
            return true;
        }
        if (context instanceof Activity) {
            ((Activity) context).requestPermissions(sessionType == SessionType.PICTURE
                    ? new String[]{Manifest.permission.CAMERA}
                    : new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 16);
        }
        return false;
    }

    private interface Call {
        void on(CameraListener listener);
    }

    private void dispatch(Call call) {
        mainHandler.post(() -> {
            for (CameraListener listener : listeners) {
                call.on(listener);
            }
        });
    }
}
