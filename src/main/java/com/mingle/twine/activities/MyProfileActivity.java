package com.mingle.twine.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.fragments.MediaPreviewFragment;
import com.mingle.twine.fragments.ProfileMediaFragment;
import com.mingle.twine.models.UserMedia;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.models.UserVideo;
import com.mingle.twine.utils.DialogHelper;

/**
 * The member's own profile: the grid of their photos and videos (ProfileMediaFragment), opened
 * over it the preview of one item (MediaPreviewFragment, which deletes it or makes it primary),
 * and a menu to pick items for deletion and to edit the profile's details (EditProfileActivity).
 */
public class MyProfileActivity extends BaseActivity {
    private static final String MEDIA_TAG = ProfileMediaFragment.class.getName();
    private static final String PREVIEW_TAG = MediaPreviewFragment.class.getName();

    private ProfileMediaFragment mediaFragment;
    private UserMedia selectedMedia;
    private boolean editMenuVisible;
    private boolean selectMode;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_profile);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.tw_my_profile);
        mediaFragment = (ProfileMediaFragment) getSupportFragmentManager().findFragmentByTag(MEDIA_TAG);
        if (mediaFragment == null) {
            mediaFragment = new ProfileMediaFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, mediaFragment, MEDIA_TAG)
                    .commitNow();
        }
        Fragment preview = getSupportFragmentManager().findFragmentByTag(PREVIEW_TAG);
        if (preview != null && preview.getArguments() != null) {
            Bundle args = preview.getArguments();
            Object media = args.containsKey("video") ? args.getSerializable("video") : args.getSerializable("photo");
            if (media instanceof UserMedia) {
                selectedMedia = (UserMedia) media;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tw_activity_my_profile, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem select = menu.findItem(R.id.action_select_media);
        select.setVisible(editMenuVisible && getSupportFragmentManager().findFragmentByTag(PREVIEW_TAG) == null);
        select.setTitle(selectMode ? R.string.tw_my_profile_done : R.string.tw_my_profile_select);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_select_media) {
            mediaFragment.toggleSelectMode();
            return true;
        } else if (item.getItemId() == R.id.action_edit_profile) {
            startActivity(new Intent(this, EditProfileActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The media fragment shows the select item only while there is media to select. */
    public void setEditMenuVisible(boolean visible) {
        editMenuVisible = visible;
        invalidateOptionsMenu();
    }

    public void onSelectModeChanged(boolean activated) {
        selectMode = activated;
        invalidateOptionsMenu();
    }

    /** The request code the camera's result comes back under. */
    public void setPendingRequestCode(int requestCode) {
        setRequestCode(requestCode);
    }

    /** The fragment that starts the camera and gets its result. */
    public void setResultFragment(Fragment fragment) {
        setTargetFragment(fragment);
    }

    /** The camera, which also offers the gallery; auto-delete is offered only when asked. */
    public void showMediaPicker(boolean enableAutoDelete) {
        startCamera(enableAutoDelete);
    }

    /** Opens the preview of one of the member's photos or videos over the grid. */
    public void showMediaDetail(View view, UserMedia media) {
        selectedMedia = media;
        Bundle args = new Bundle();
        if (media instanceof UserVideo) {
            args.putSerializable("video", media);
            args.putString("video_url", UserVideo.safeFullUrl((UserVideo) media));
        } else if (media instanceof UserPhoto) {
            args.putSerializable("photo", media);
            args.putString("photo_url", UserPhoto.getLargeUrlOrEmpty((UserPhoto) media));
        }
        MediaPreviewFragment preview = new MediaPreviewFragment();
        preview.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, preview, PREVIEW_TAG)
                .addToBackStack(PREVIEW_TAG)
                .commitAllowingStateLoss();
        invalidateOptionsMenu();
    }

    /** The preview's delete: the previewed item goes, and the preview closes. */
    public void deleteSelectedMedia() {
        if (selectedMedia != null) {
            mediaFragment.removeMedia(selectedMedia);
        }
        closeMediaDetail();
    }

    /** The preview's set-primary: the previewed item becomes the profile picture, and the preview closes. */
    public void setSelectedMediaAsPrimary() {
        if (selectedMedia != null) {
            mediaFragment.setProfilePicture(selectedMedia);
        }
        closeMediaDetail();
    }

    public void showRequestError() {
        DialogHelper.showInfoDialog(this, getString(R.string.tw_error), getString(R.string.tw_error_unknown), null);
    }

    private void closeMediaDetail() {
        selectedMedia = null;
        getSupportFragmentManager().popBackStack(PREVIEW_TAG, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        invalidateOptionsMenu();
    }
}
