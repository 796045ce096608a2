/*
 * Shows the session user's videos and photos in a three-column grid inside MyProfileActivity and
 * lets the user add media, delete it and keep a primary item. After each change, the grid list is
 * rebuilt from the user object held by UserSession through loadMediaList. That user object is the
 * shared state: it is edited locally, then UserSessionManager is asked to refresh. Adding goes
 * through the host activity's picker or the gallery and Facebook album screens, whose results
 * return to onActivityResult under request codes 1002 and 1003. A Facebook pick may pass through a
 * permission request (code 1) before the camera screen opens. Deletes and primary changes call
 * TwineRepository, and when the primary item is removed the first approved item is made primary
 * instead.
 */
package com.mingle.twine.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.CameraActivity;
import com.mingle.twine.activities.FacebookAlbumActivity;
import com.mingle.twine.activities.GalleryActivity;
import com.mingle.twine.activities.MyProfileActivity;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.databinding.ProfileMediaBinding;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserMedia;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.models.UserVideo;
import com.mingle.twine.models.eventbus.ResetAfterAddMediaEvent;
import com.mingle.twine.models.eventbus.UserReloadedEvent;
import com.mingle.twine.models.requests.Base;
import com.mingle.twine.adapters.MediaAdapter;
import com.mingle.twine.utils.AppUtils;
import com.mingle.twine.utils.DialogHelper;
import com.mingle.twine.utils.PermissionUtils;
import com.mingle.twine.utils.ThrottledClickListener;
import com.mingle.twine.utils.UserSessionManager;

import io.reactivex.Single;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileMediaFragment extends BaseFragment implements MediaAdapter.OnItemClickListener {

    /**
     * Uri of the image picked from the Facebook album, kept in a field so the camera screen can
     * still be opened after a permission prompt in onRequestPermissionsResult.
     */
    private Uri cameraUri;
    /**
     * Display order of the user's media, which adapter positions index into; set to null when
     * loadMediaList finds no user in session.
     */
    private List<UserMedia> mediaList;
    private ProfileMediaBinding binding;
    private MediaAdapter adapter;
    /**
     * Host activity, cast in onAttach and used for menus, the picker, uploads and showing detail.
     */
    private MyProfileActivity activity;

    @Override
    public View createView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Registers for events before the grid is built; onDestroyView undoes it.
        registerEventBus();

        binding = ProfileMediaBinding.inflate(inflater, container, false);
        mediaList = loadMediaList();
        // Must come after inflation because it writes to binding; it also relies on activity,
        // which onAttach has already set.
        updateEmptyView();

        adapter = new MediaAdapter(mediaList, getContext(), this);
        final int mediaSpacing = getResources().getDimensionPixelSize(R.dimen.tw_profile_media_spacing);
        binding.mediaRecyclerView.addItemDecoration(new SpacingDecoration(mediaSpacing));
        binding.mediaRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        binding.mediaRecyclerView.setAdapter(adapter);
        binding.addButton.setOnClickListener(clickListener);
        binding.deleteButton.setOnClickListener(clickListener);
        binding.facebookButton.setOnClickListener(clickListener);
        binding.galleryButton.setOnClickListener(clickListener);

        // Rebinds the first cell, where a primary item is placed.
        if (!AppUtils.isEmptyCollection(mediaList)) {
            refreshItemAt(0);
        }

        return binding.getRoot();
    }

    private void ensureProfilePicture() {
        User user = UserSession.getInstance().getCurrentUser();
        // Only when the user has neither a primary photo nor a primary video; if nothing is
        // approved, setProfilePicture receives null and does nothing.
        if (user != null && user.getPrimaryPhotoId() == 0 && user.getPrimaryVideoId() == 0) {
            setProfilePicture(findApprovedMedia());
        }
    }


    private void updateEmptyView() {
        boolean isEmpty = isMediaEmpty();
        binding.emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        activity.setEditMenuVisible(!isEmpty);
    }

    private List<UserMedia> loadMediaList() {
        List<UserMedia> rs = new ArrayList<>();
        // With no activity, or a finishing one, an empty list is returned rather than null.
        if (getActivity() != null && !getActivity().isFinishing()) {
            User user = UserSession.getInstance().getCurrentUser();
            // With no session user, AppUtils handles it and null is returned, so callers must
            // tolerate a null mediaList.
            if (user == null) {
                AppUtils.handleMissingUser();
                return null;
            }

            // the primary video or photo is moved to the front
            if (user.getVideos() != null) {
                for (UserVideo userVideo : user.getVideos()) {
                    // The size check lets the first item be appended normally; any later item
                    // whose id matches the primary is inserted at index 0, e.g. videos A, B with B
                    // primary give [B, A].
                    if (rs.size() != 0 && userVideo.getId() == user.getPrimaryVideoId()) {
                        rs.add(0, userVideo);
                    } else {
                        rs.add(userVideo);
                    }
                }
            }

            if (user.getPhotos() != null) {
                for (UserPhoto userPhoto : user.getPhotos()) {
                    // Photos come after all videos, so a primary photo goes ahead of every video:
                    // videos [V1, V2] and photos [P1, P2] with P2 primary give [P2, V1, V2, P1].
                    if (rs.size() != 0 && userPhoto.getId() == user.getPrimaryPhotoId()) {
                        rs.add(0, userPhoto);
                    } else {
                        rs.add(userPhoto);
                    }
                }
            }
        }

        return rs;
    }

    private void deleteSelectedMedia() {

        // With nothing selected, no dialog is shown.
        if (AppUtils.isEmptyCollection(adapter.getSelectedPositions())) {
            return;
        }

        // The work runs only after the user confirms, and the selection is read again at that
        // moment.
        View.OnClickListener positiveListener = view -> runWithActivity(activity -> {
            if (!activity.isFinishing()) {
                User user = UserSession.getInstance().getCurrentUser();
                ArrayList<Integer> selectedPositions = adapter.getSelectedPositions();
                if (user != null && !AppUtils.isEmptyCollection(selectedPositions)) {

                    ArrayList<UserMedia> selectedMediaList = new ArrayList<>();
                    // Positions are turned into objects before anything is removed, because
                    // removing from mediaList shifts the indexes of later items; out-of-range
                    // positions are skipped.
                    for (int i = 0; i < selectedPositions.size(); i++) {
                        int pos = selectedPositions.get(i);
                        if (pos >= 0 && pos < mediaList.size()) {
                            selectedMediaList.add(mediaList.get(pos));
                        }
                    }

                    boolean needToResetPrimaryImage = false;
                    for (UserMedia userMedia : selectedMediaList) {
                        // Each item is removed from the grid list, a server delete is requested,
                        // and it is removed from the user's own list, with a flag raised if it was
                        // the primary.
                        mediaList.remove(userMedia);
                        if (userMedia instanceof UserVideo) {
                            deleteMediaRemote(userMedia);
                            if (userMedia.getId() == user.getPrimaryVideoId()) {
                                needToResetPrimaryImage = true;
                            }
                            user.getVideos().remove(userMedia);
                        } else if (userMedia instanceof UserPhoto) {
                            deleteMediaRemote(userMedia);
                            if (userMedia.getId() == user.getPrimaryPhotoId()) {
                                needToResetPrimaryImage = true;
                            }
                            user.getPhotos().remove(userMedia);
                        }
                    }

                    // Rebuilt from the user's lists rather than the edited grid list, so the
                    // ordering rules apply again.
                    mediaList = loadMediaList();
                    adapter.setMedia(mediaList);

                    updateEmptyView();

                    UserSessionManager.getInstance().triggerRefresh();

                    // Leaves select mode once nothing is left to select.
                    if (isMediaEmpty()) {
                        setSelectMode(false);
                    }

                    // Both ids are cleared and saved first; the first approved item in the rebuilt
                    // list then becomes primary, and nothing changes if none is approved.
                    if (needToResetPrimaryImage) {
                        // reset the profile image
                        user.setPrimaryPhotoId(0);
                        user.setPrimaryVideoId(0);
                        // save user
                        UserSession.getInstance().saveUser(user);
                        // set a new one
                        setProfilePicture(findApprovedMedia());
                    }
                }
            }
        });

        DialogHelper.showConfirmDialog(getContext(),
                "",
                getString(R.string.tw_setting_delete_media_warning),
                positiveListener,
                null);
    }

    /**
     * Routes the four bottom buttons; clicks go through a ThrottledClickListener built with 300L.
     */
    private View.OnClickListener clickListener = new ThrottledClickListener(300L) {
        @Override
        public void onSafeClick(View v) {
            if (v == binding.addButton) {//add
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // While the application is reloading the user, adding is refused with an info
                    // dialog.
                    if (((TwineApplication) getActivity().getApplication()).isReloadingUser()) {
                        DialogHelper.showInfoDialog(getActivity(), "", getString(R.string.tw_setting_upload_waiting_message), null);
                    } else {
                        // Hands the activity request code 1002 and this fragment before the picker
                        // opens; 1002 is the code onActivityResult treats as a finished photo or
                        // video.
                        activity.setPendingRequestCode(1002);
                        activity.setResultFragment(ProfileMediaFragment.this);
                        activity.showMediaPicker(false);
                    }
                }
            } else if (v == binding.deleteButton) {
                // remove
                deleteSelectedMedia();

            } else if (v == binding.facebookButton) {
                // facebook
                startActivityForResult(new Intent(getActivity(), FacebookAlbumActivity.class), 1003);
            } else if (v == binding.galleryButton) {
                // Gallery results share 1002 with the picker and reach the same upload branch.
                startActivityForResult(new Intent(getActivity(), GalleryActivity.class), 1002);
            }
        }
    };

    /**
     * Returns the first item, in mediaList order, whose status equals "approved" ignoring case, or
     * null; with loadMediaList's order, a primary item at the front is checked first, then the
     * videos, then the photos.
     */
    private UserMedia findApprovedMedia() {
        for (UserMedia userMedia : mediaList) {
            if (userMedia instanceof UserVideo) {
                UserVideo userVideo = (UserVideo) userMedia;
                if ("approved".equalsIgnoreCase(userVideo.getStatus())) {
                    return userVideo;
                }
            } else if (userMedia instanceof UserPhoto) {
                UserPhoto userPhoto = (UserPhoto) userMedia;
                if ("approved".equalsIgnoreCase(userPhoto.getStatus())) {
                    return userPhoto;
                }
            }
        }

        return null;
    }

    /**
     * Used after media is added; rebuilds the list and rebinds only the first item with a
     * non-empty URL.
     */
    private void reloadMediaAndScroll() {
        mediaList = loadMediaList();
        adapter.setMedia(mediaList);

        // The null check covers loadMediaList returning null when there is no user.
        for (int i = 0; mediaList != null && i < mediaList.size(); i++) {
            UserMedia userMedia = mediaList.get(i);
            if (userMedia.getUrl() != null && !TextUtils.isEmpty(userMedia.getUrl())) {
                refreshItemAt(i);
                // only need to reload the 1st loadable item.
                break;
            }
        }

        updateEmptyView();
    }


    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the fragment is attached to any other activity.
        activity = (MyProfileActivity) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterEventBus();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            // Code 1 is the permission request made after a Facebook pick; on success the camera
            // opens with the stored cameraUri.
            case 1: {
                runWithActivity(activity -> {
                    if (PermissionUtils.allGranted(grantResults)) {
                        if (cameraUri != null) {
                            startActivityForResult(CameraActivity.createIntent(getActivity(), cameraUri, false), 1002);
                        }
                    } else {
                        // On denial, a dialog offers the app settings screen; its negative button
                        // does nothing.
                        DialogHelper.showConfirmDialog(activity,
                                "",
                                getString(R.string.tw_recommend_user_allow_permissions),
                                view -> AppUtils.openAppSettings(getActivity()),
                                view -> {
                                });
                    }
                });
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Switches the adapter mode, tells the activity, and swaps the buttons so only delete shows in
     * SELECT mode; INVISIBLE keeps each button's layout space.
     */
    private void setSelectMode(boolean activated) {
        adapter.setSelectionMode(activated ? MediaAdapter.SelectionMode.SELECT : MediaAdapter.SelectionMode.NORMAL);
        activity.onSelectModeChanged(activated);

        if (adapter.getSelectionMode() == MediaAdapter.SelectionMode.SELECT) {
            binding.galleryButton.setVisibility(View.INVISIBLE);
            binding.facebookButton.setVisibility(View.INVISIBLE);
            binding.addButton.setVisibility(View.INVISIBLE);
            binding.deleteButton.setVisibility(View.VISIBLE);
        } else {
            binding.galleryButton.setVisibility(View.VISIBLE);
            binding.facebookButton.setVisibility(View.VISIBLE);
            binding.addButton.setVisibility(View.VISIBLE);
            binding.deleteButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // trigger 1 item update for selection.
        adapter.notifyItemChanged(position);

        // In NORMAL mode the click opens the item's detail; in SELECT mode it only refreshes that
        // cell.
        if (adapter.getSelectionMode() == MediaAdapter.SelectionMode.NORMAL) {
            activity.showMediaDetail(v, mediaList.get(position));
        }
    }

    /**
     * Delivered on the main thread; reloadMedia may also start a primary change through
     * ensureProfilePicture.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final UserReloadedEvent event) {
        runWithActivity(activity -> reloadMedia());
    }

    /**
     * Ignores null and does nothing when the activity is gone; request parameters come from a Base
     * built from the context.
     */
    private void deleteMediaRemote(UserMedia userMedia) {
        if (userMedia == null) {
            return;
        }

        if (getActivity() != null && !getActivity().isFinishing()) {
            Base base = new Base(getContext());
            if (userMedia instanceof UserVideo) {
                TwineRepository.getInstance().deleteVideo(userMedia.getId(), base.getParams());
            } else if (userMedia instanceof UserPhoto) {
                TwineRepository.getInstance().deletePhoto(userMedia.getId(), base.getParams());
            }

        }
    }

    /**
     * Skipped when the list is empty or null, so the adapter is never notified at an index it
     * lacks.
     */
    private void refreshItemAt(final int index) {
        runWithActivity(activity -> {
            if (!AppUtils.isEmptyCollection(mediaList)) {
                adapter.notifyItemChanged(index);
            }
        });
    }

    /**
     * Fired after media is added; reloads and rebinds the first loadable item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ResetAfterAddMediaEvent event) {
        runWithActivity(activity -> reloadMediaAndScroll());
    }

    /**
     * Unlike reloadMediaAndScroll, this always rebinds index 0 and calls ensureProfilePicture,
     * which may make an approved item primary.
     */
    private void reloadMedia() {
        mediaList = loadMediaList();
        adapter.setMedia(mediaList);
        refreshItemAt(0);

        // check to ensure there's profile picture
        ensureProfilePicture();

        updateEmptyView();
    }

    private void registerEventBus() {
        // EventBus rejects a second registration of the same subscriber, so it is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Removes one item, matching by id in the user's lists; the list reload, leaving select mode
     * and the empty-view update still run when the activity is finishing or no user exists, in
     * which case nothing is removed.
     */
    public void removeMedia(final UserMedia userMedia) {
        User user = UserSession.getInstance().getCurrentUser();
        boolean needToResetPrimaryImage = false;
        if (getActivity() != null && !getActivity().isFinishing() && user != null) {
            deleteMediaRemote(userMedia);
            if (userMedia instanceof UserVideo) {
                if (userMedia.getId() == user.getPrimaryVideoId()) {
                    needToResetPrimaryImage = true;
                }
                removeMediaById(user.getVideos(), userMedia.getId());
            } else if (userMedia instanceof UserPhoto) {
                if (userMedia.getId() == user.getPrimaryPhotoId()) {
                    needToResetPrimaryImage = true;
                }

                removeMediaById(user.getPhotos(), userMedia.getId());
            }

            UserSessionManager.getInstance().triggerRefresh();
        }

        mediaList = loadMediaList();
        adapter.setMedia(mediaList);

        if (isMediaEmpty()) {
            setSelectMode(false);
        }

        // The flag can only be set inside the guarded block above, so user is non-null here.
        if (needToResetPrimaryImage) {
            // reset the profile image
            user.setPrimaryPhotoId(0);
            user.setPrimaryVideoId(0);
            // save user
            UserSession.getInstance().saveUser(user);
            // set a new one
            setProfilePicture(findApprovedMedia());
        }

        updateEmptyView();
    }

    /**
     * Removes only the first element with the given id and does nothing when none matches; the
     * list must be non-null.
     */
    private void removeMediaById(final List<? extends UserMedia> mediaList, final int id) {
        int removeIndex = -1;
        for (int i = 0; i < mediaList.size(); i++) {
            UserMedia media = mediaList.get(i);
            if (media.getId() == id) {
                removeIndex = i;
                break;
            }
        }
        if (removeIndex != -1) {
            mediaList.remove(removeIndex);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For code 1002 a video path wins over a photo path; "file_name" is passed as the preview
        // image for a video and as the file name for a photo; if both paths are missing or empty,
        // nothing is uploaded.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK && data != null) {
            if (data.getStringExtra("video_path") != null
                    && !"".equalsIgnoreCase(data.getStringExtra("video_path"))) {
                String videPath = data.getStringExtra("video_path");
                String previewImage = data.getStringExtra("file_name");
                activity.uploadVideo(previewImage, videPath);
            } else if (data.getStringExtra("photo_path") != null
                    && !"".equalsIgnoreCase(data.getStringExtra("photo_path"))) {
                String photoPath = data.getStringExtra("photo_path");
                String photoFileName = data.getStringExtra("file_name");
                activity.uploadPhoto(photoFileName, photoPath);
            }
        } else if (requestCode == 1003) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Code 1003 returns a Facebook album image, resolved to a file path.
                cameraUri = data.getData();
                String photoPath = app.core.common.util.ImageResizer.getPathFromUri(getContext(), cameraUri);
                File file = new File(photoPath);
                // A path not recognised as an image gets ".jpg" appended and the file is renamed,
                // e.g. "/x/abc" becomes "/x/abc.jpg"; if the rename fails, the original uri is
                // kept.
                if (!AppUtils.isImageUrl(photoPath)) {
                    String newPhotoPath = photoPath + ".jpg";
                    File newImageFile = new File(newPhotoPath);
                    if (file.renameTo(newImageFile)) {
                        cameraUri = Uri.fromFile(newImageFile);
                    }
                }

                runWithActivity(activity -> {
                    // Without permissions it requests code 1, and onRequestPermissionsResult
                    // resumes the camera launch using the cameraUri field.
                    if (!PermissionUtils.hasRequiredPermissions(activity)) {
                        PermissionUtils.requestRequiredPermissionsForFragment(ProfileMediaFragment.this, 1);
                    } else {
                        startActivityForResult(CameraActivity.createIntent(getActivity(), cameraUri, false), 1002);
                    }
                });
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Makes the item primary on the server, then mirrors it locally; null or a finishing activity
     * means no request.
     */
    public void setProfilePicture(final UserMedia userMedia) {
        if (userMedia == null) {
            return;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // The subscription is handed to addDisposable from the base fragment.
        addDisposable(
                Single.fromCallable(new UserMediaCallable(userMedia))
                .flatMapCompletable(userMedia1 -> {
                    Base base = new Base(getContext());
                    if (userMedia1 instanceof UserPhoto) {
                        return TwineRepository.getInstance().makePhotoPrimary(userMedia1.getId(), base);
                    } else if (userMedia1 instanceof UserVideo) {
                        return TwineRepository.getInstance().makeVideoPrimary(userMedia1.getId(), base);
                    }
                    return null;
                })
                .subscribe(() -> {
                    User user = UserSession.getInstance().getCurrentUser();
                    if (user != null) {
                        if (userMedia instanceof UserPhoto) {
                            user.setPrimaryPhotoId(userMedia.getId());
                            user.setPrimaryVideoId(0);
                        } else if (userMedia instanceof UserVideo) {
                            user.setPrimaryVideoId(userMedia.getId());
                            user.setPrimaryPhotoId(0);
                        }


                        mediaList = loadMediaList();
                        adapter.setMedia(mediaList);
                        refreshItemAt(0);
                        updateEmptyView();

                        UserSessionManager.getInstance().triggerRefresh();
                    }
                }, e -> runWithActivity(activity -> {
                    if (!activity.isFinishing() && activity instanceof MyProfileActivity) {
                        ((MyProfileActivity) activity).showRequestError();
                    }
                })));
    }

    /**
     * Delegates to AppUtils.isEmptyCollection; it decides the empty view, the edit menu and
     * leaving select mode.
     */
    public boolean isMediaEmpty() {
        return AppUtils.isEmptyCollection(mediaList);
    }

    /**
     * Pads every cell by spacing on all four sides, so neighbours are 2 × spacing apart and the
     * grid edges get spacing; with 8 px that is a 16 px gap between columns and 8 px at the edges.
     */
    protected static class SpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        SpacingDecoration(final int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View v, RecyclerView parent, RecyclerView.State state) {
            outRect.top = spacing;
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;
        }
    }

    /**
     * Flips between SELECT and NORMAL; any mode other than SELECT counts as off, so the next call
     * turns selection on.
     */
    public void toggleSelectMode() {
        final boolean activated = adapter.getSelectionMode() != MediaAdapter.SelectionMode.SELECT;
        setSelectMode(activated);
    }
}
