package com.mingle.twine.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mingle.twine.camera.CameraCaptureFragment;
import com.mingle.twine.camera.CaptureController;
import com.mingle.twine.camera.PhotoReviewFragment;
import com.mingle.twine.camera.VideoPreviewFragment;

/**
 * The in-app camera. Extras: "CAMERA_TYPE" (2 photo only, 3 video only, else both),
 * "ENABLE_AUTO_DELETE" (the review offers auto-delete), "SHOW_REVIEW" (default true: a capture
 * is reviewed before it is returned), "ENABLE_GALLERY" (default true: the gallery button) and
 * "SAMPLE_PHOTO" (a sample shown beside the shutter). Opened through createIntent with a photo,
 * it only reviews that photo. The chosen file comes back as a RESULT_OK result with "photo_path"
 * or "video_path", "file_name" and "auto_delete", as from the gallery.
 */
public class CameraActivity extends BaseCameraActivity {
    private static final String EXTRA_REVIEW_URI = "REVIEW_URI";
    private static final int REQUEST_GALLERY = 2001;

    /** Reviews the given photo (e.g. one picked from an album) and returns it like a capture. */
    public static Intent createIntent(Context context, Uri photoUri, boolean enableAutoDelete) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra(EXTRA_REVIEW_URI, photoUri);
        intent.putExtra("ENABLE_AUTO_DELETE", enableAutoDelete);
        intent.putExtra("ENABLE_GALLERY", false);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri reviewUri = getIntent().getParcelableExtra(EXTRA_REVIEW_URI);
        if (savedInstanceState == null && reviewUri != null && !isFinishing()) {
            handleCapturedPhoto(reviewUri);
        }
    }

    @Override
    protected CaptureController createCameraFragment() {
        int type = getIntent().getIntExtra("CAMERA_TYPE", 0);
        return CameraCaptureFragment.newInstance(type == 2, type == 3, true,
                getIntent().getBooleanExtra("ENABLE_GALLERY", true), 1,
                getIntent().getStringExtra("SAMPLE_PHOTO"));
    }

    @Override
    protected String[] getRequiredPermissions() {
        return new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean shouldShowActionBar() {
        return false;
    }

    @Override
    protected boolean useFlatActionBar() {
        return false;
    }

    /** A photo was taken: it is reviewed first unless "SHOW_REVIEW" is false. */
    public void handleCapturedPhoto(Uri photoUri) {
        if (!getIntent().getBooleanExtra("SHOW_REVIEW", true)) {
            returnPhotoResult(com.mingle.twine.utils.AppUtils.generateRandomId() + ".jpg", photoUri.getPath(), false);
            return;
        }
        showReview(PhotoReviewFragment.newInstance(photoUri, getIntent().getBooleanExtra("ENABLE_AUTO_DELETE", false)));
    }

    /** A video was recorded: it is reviewed before it is returned. */
    public void handleCapturedVideo(Uri videoUri) {
        showReview(VideoPreviewFragment.newInstance(videoUri, getIntent().getBooleanExtra("ENABLE_AUTO_DELETE", false)));
    }

    private void showReview(Fragment review) {
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, review, review.getClass().getSimpleName())
                .addToBackStack(review.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    /** The capture screen's gallery button (it calls the handler by this name): pick from the gallery instead. */
    public void isMarshmallowOrLater() {
        startActivityForResult(new Intent(this, GalleryActivity.class), REQUEST_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GALLERY && resultCode == Activity.RESULT_OK && data != null) {
            // The gallery already reviewed the file: hand it on as this screen's result.
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    public void returnPhotoResult(String fileName, String photoPath, boolean autoDelete) {
        Intent intent = new Intent();
        intent.putExtra("photo_path", photoPath);
        intent.putExtra("file_name", fileName);
        intent.putExtra("auto_delete", autoDelete);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public void returnVideoResult(String fileName, String videoPath, boolean autoDelete) {
        Intent intent = new Intent();
        intent.putExtra("video_path", videoPath);
        intent.putExtra("file_name", fileName);
        intent.putExtra("auto_delete", autoDelete);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
