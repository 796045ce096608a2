/*
 * Drives photo verification under Robolectric from sign-up to upload. A fresh member with camera,
 * storage and audio permissions granted opens the verification screen from the ME source. The test
 * taps the intro's button, checks the camera request it starts, and answers that request with a
 * prepared selfie file. It then uploads from the matching screen and expects the activity to
 * finish with RESULT_OK and the server's copy of the member to report its verification as
 * submitted. The @After hook signs the member out, so the next test starts with no session.
 */
package com.mingle.twine.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.CameraActivity;
import com.mingle.twine.activities.VerifyPhotoActivity;
import com.mingle.twine.fragments.MatchingVerifyPhotoFragment;
import com.mingle.twine.fragments.VerifyPhotoFragment;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class VerifyPhotoTest {

    @After
    public void signOut() {
        ProfileTestSupport.signOut();
    }

    @Test
    public void aSelfieCopyingTheSamplePoseIsUploadedForReview() throws Exception {
        User me = ProfileTestSupport.signUp("verify1@example.org");
        // Permissions are granted on the application's shadow before the activity is built, so
        // they are already held when setup runs the activity's lifecycle.
        shadowOf(getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        ActivityController<VerifyPhotoActivity> controller = Robolectric.buildActivity(VerifyPhotoActivity.class,
                VerifyPhotoActivity.createIntent(TwineApplication.getInstance(), VerifyPhotoActivity.Source.ME)).setup();
        VerifyPhotoActivity activity = controller.get();
        // The intro is found by a tag equal to its class's simple name; R.id.button only exists
        // once that fragment is shown.
        ProfileTestSupport.waitFor("the verification intro", 5, () -> activity.getSupportFragmentManager()
                .findFragmentByTag(VerifyPhotoFragment.class.getSimpleName()) != null);

        ProfileTestSupport.tap(activity.findViewById(R.id.button));
        // Robolectric records startActivityForResult calls instead of launching them, so the next
        // recorded one must be the camera request made by the tap.
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        // The defaults are chosen so a missing extra fails: 0 for the camera type that must be 2,
        // and true for SHOW_REVIEW, which must be false.
        assertEquals(2, camera.intent.getIntExtra("CAMERA_TYPE", 0));
        assertFalse(camera.intent.getBooleanExtra("SHOW_REVIEW", true));
        assertTrue(camera.intent.getStringExtra("SAMPLE_PHOTO").endsWith(".png"));

        File selfie = ProfileTestSupport.photoFile("selfie_1.jpg");
        // Delivering RESULT_OK with photo_path and file_name to the same request intent serves as
        // the camera's answer with a taken selfie.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("photo_path", selfie.getAbsolutePath()).putExtra("file_name", "selfie_1.jpg"));
        ProfileTestSupport.waitFor("the selfie beside the pose", 5, () -> activity.getSupportFragmentManager()
                .findFragmentByTag(MatchingVerifyPhotoFragment.class.getSimpleName()) != null);
        ProfileTestSupport.tap(activity.findViewById(R.id.btnUpload));

        // The upload runs asynchronously, so the test waits for the activity to finish before
        // reading its result code.
        ProfileTestSupport.waitFor("the upload to end the screen", 15, activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(ProfileTestSupport.serverUser(me.getId()).getVerificationResult().isSubmitted());
    }
}
