/*
 * Builds a bare container in code and keeps the gallery grid fragment in it. A tap on a grid item
 * stacks a review fragment above the grid. The two return methods finish the activity with the
 * reviewed file's path, name and auto-delete flag. onGalleryEvent reaches this activity because it
 * registers itself as the grid's callback.
 */
package com.mingle.twine.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.camera.PhotoReviewFragment;
import com.mingle.twine.camera.VideoPreviewFragment;
import com.mingle.twine.gallery.ui.PhotoFragment;
import com.mingle.twine.gallery.ui.adapter.MediaGridAdapter;

/**
 * Picks a photo or video from the device: the gallery grid fills the screen, a tap reviews the
 * item, and the reviewed file comes back as a RESULT_OK result with "photo_path" or
 * "video_path", "file_name" and "auto_delete", as from the camera.
 */
public class GalleryActivity extends BaseActivity implements PhotoFragment.Callback {
    /**
     * Tags the grid so initViews can find the restored instance after recreation.
     */
    private static final String GALLERY_TAG = PhotoFragment.class.getName();

    @Override
    protected void initViews(Bundle savedInstanceState) {
        FrameLayout container = new FrameLayout(this);
        // The id lets the fragment manager restore the grid into this same container.
        container.setId(R.id.container);
        setContentView(container);
        PhotoFragment gallery = (PhotoFragment) getSupportFragmentManager().findFragmentByTag(GALLERY_TAG);
        if (gallery == null) {
            gallery = PhotoFragment.Companion.newInstance(false, false, true, true);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, gallery, GALLERY_TAG)
                    .commitAllowingStateLoss();
        }
        // Runs for both a new and a restored grid, so a restored instance also reports its events
        // here.
        gallery.setCallback(this);
    }

    @Override
    public void onGalleryEvent(MediaGridAdapter.ClickEvent clickEvent) {
        // A null event or one without an item is ignored.
        if (clickEvent == null || clickEvent.item == null) {
            return;
        }
        // Videos open in VideoPreviewFragment and everything else in PhotoReviewFragment; both get
        // the item's content URI.
        Fragment review = clickEvent.item.isVideo()
                ? VideoPreviewFragment.newInstance(clickEvent.item.getContentUri(), true, false)
                : PhotoReviewFragment.newInstance(clickEvent.item.getContentUri(), false);
        // Added over android.R.id.content, above the grid, and put on the back stack, so back
        // removes the review and shows the grid again.
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, review, review.getClass().getSimpleName())
                .addToBackStack(review.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    @Override
    public void onEventEmpty() {
    }

    /**
     * Only the path key differs from returnVideoResult; finish ends the picker right after the
     * result is set.
     */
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
