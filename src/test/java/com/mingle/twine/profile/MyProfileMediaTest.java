/*
 * Exercises the media grid on MyProfileActivity for a signed-up member. One test feeds a camera
 * result back to the screen and follows the photo to the grid and the server; the other seeds two
 * approved photos, changes the primary one from the preview, and deletes one in select mode.
 * Server state is read back through ProfileTestSupport.serverUser and compared with what the
 * screen shows.
 */
package com.mingle.twine.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.CameraActivity;
import com.mingle.twine.activities.MyProfileActivity;
import com.mingle.twine.models.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class MyProfileMediaTest {

    @After
    public void signOut() {
        // Clears the session user, so the next test signs up from scratch.
        ProfileTestSupport.signOut();
    }

    @Test
    public void aPhotoFromTheCameraIsUploadedAndShownInMyMedia() throws Exception {
        User me = ProfileTestSupport.signUp("media1@example.org");
        // The permissions are granted before the screen is built; the test then expects the add
        // button to start CameraActivity directly.
        shadowOf(ProfileTestSupport.app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        ActivityController<MyProfileActivity> controller = Robolectric.buildActivity(MyProfileActivity.class,
                new Intent(TwineApplication.getInstance(), MyProfileActivity.class)).setup();
        MyProfileActivity activity = controller.get();
        // A fresh member has no media, so the empty view shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyView).getVisibility());

        ProfileTestSupport.tap(activity.findViewById(R.id.addButton));
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(camera);
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());

        File photo = ProfileTestSupport.photoFile("camera_1.jpg");
        // Stands in for what CameraActivity returns: the photo's path and file name as extras. The
        // screen takes it from there.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("photo_path", photo.getAbsolutePath()).putExtra("file_name", "camera_1.jpg"));
        RecyclerView grid = activity.findViewById(R.id.mediaRecyclerView);
        ProfileTestSupport.waitFor("the new photo in the grid", 10, () -> grid.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, activity.findViewById(R.id.emptyView).getVisibility());

        // The photo record already exists on the server once the grid shows it. Its id is taken
        // from the member's first photo, and the test then waits up to 15 seconds for the upload
        // to be marked.
        int photoId = ProfileTestSupport.serverUser(me.getId()).getPhotos().get(0).getId();
        ProfileTestSupport.waitFor("the upload to reach the server", 15, () -> standin.TwineApiService.get().isPhotoUploaded(photoId));
        // Runs the activity through the rest of its lifecycle, so its work ends before the session
        // is cleared.
        controller.pause().stop().destroy();
    }

    @Test
    public void previewMakesAPhotoPrimaryAndSelectModeDeletesOne() throws Exception {
        User me = ProfileTestSupport.signUp("media2@example.org");
        int first = ProfileTestSupport.addApprovedPhoto(me, "first.jpg");
        int second = ProfileTestSupport.addApprovedPhoto(me, "second.jpg");
        // The first photo added becomes the server's primary photo, so the second one sits at grid
        // position 1.
        assertEquals(first, ProfileTestSupport.serverUser(me.getId()).getPrimaryPhotoId());
        ActivityController<MyProfileActivity> controller = Robolectric.buildActivity(MyProfileActivity.class,
                new Intent(TwineApplication.getInstance(), MyProfileActivity.class)).setup();
        MyProfileActivity activity = controller.get();
        RecyclerView grid = activity.findViewById(R.id.mediaRecyclerView);
        // Laying out the grid creates view holders; without it findViewHolderForAdapterPosition
        // returns null.
        grid.measure(0, 0);
        grid.layout(0, 0, 600, 600);
        assertEquals(2, grid.getAdapter().getItemCount());

        // The primary photo is first; the second item opens its preview, which offers "set primary".
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Idling runs the posted work that opens the preview with its set-primary button.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        View setPrimary = activity.findViewById(R.id.btnSetPrimary);
        assertEquals(View.VISIBLE, setPrimary.getVisibility());
        setPrimary.performClick();
        // The session user changes only after the server answers, so the test polls it before
        // checking the server copy.
        ProfileTestSupport.waitFor("the new primary photo", 10,
                () -> com.mingle.twine.api.UserSession.getInstance().getCurrentUser().getPrimaryPhotoId() == second);
        assertEquals(second, primaryOnServer(me));

        // Select mode from the menu, pick the (now second) first photo and delete it after confirming.
        shadowOf(activity).clickMenuItem(R.id.action_select_media);
        // After the reorder and the switch to select mode the grid is laid out again, so position
        // 1 has a fresh view holder.
        grid.measure(0, 0);
        grid.layout(0, 0, 600, 600);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        ProfileTestSupport.tap(activity.findViewById(R.id.deleteButton));
        // The delete confirmation is found by the tag the screen gives it.
        androidx.fragment.app.Fragment confirm = activity.getSupportFragmentManager().findFragmentByTag("ConfirmDialog2");
        assertNotNull(confirm);
        confirm.getView().findViewById(R.id.confirmButton).performClick();
        // photosOnServer returns -1 on a failed read, so a failed read keeps the wait going
        // instead of throwing.
        ProfileTestSupport.waitFor("the deletion on the server", 10,
                () -> photosOnServer(me) == 1);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(second, ProfileTestSupport.serverUser(me.getId()).getPhotos().get(0).getId());
        controller.pause().stop().destroy();
    }

    /**
     * Returns -1 when reading the member fails; the assertEquals on the new primary id then fails
     * instead of throwing.
     */
    private static int primaryOnServer(User me) {
        try {
            return ProfileTestSupport.serverUser(me.getId()).getPrimaryPhotoId();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Catches the checked exception so the helper can be used inside a BooleanSupplier, which
     * cannot throw one.
     */
    private static int photosOnServer(User me) {
        try {
            return ProfileTestSupport.serverUser(me.getId()).getPhotos().size();
        } catch (Exception e) {
            return -1;
        }
    }
}
