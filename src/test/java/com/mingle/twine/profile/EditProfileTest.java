package com.mingle.twine.profile;

import android.content.Intent;
import android.widget.EditText;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.EditProfileActivity;
import com.mingle.twine.activities.MyProfileActivity;
import com.mingle.twine.models.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TwineApplication.class)
public class EditProfileTest {

    @After
    public void signOut() {
        ProfileTestSupport.signOut();
    }

    @Test
    public void editedAboutAndOccupationAreSavedOnTheServer() throws Exception {
        User me = ProfileTestSupport.signUp("edit1@example.org");
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class,
                new Intent(TwineApplication.getInstance(), MyProfileActivity.class)).setup().get();
        shadowOf(profile).clickMenuItem(R.id.action_edit_profile);
        Intent opened = shadowOf(profile).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(EditProfileActivity.class.getName(), opened.getComponent().getClassName());

        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, opened).setup().get();
        ProfileTestSupport.waitFor("the form", 5, () -> edit.findViewById(R.id.etAboutYou) != null);
        ((EditText) edit.findViewById(R.id.etAboutYou)).setText("Cook and hiker");
        ((EditText) edit.findViewById(R.id.etOccupation)).setText("Teacher");
        ProfileTestSupport.waitFor("the edits to reach the form's state", 2, () -> true);
        shadowOf(edit).clickMenuItem(R.id.action_save);

        ProfileTestSupport.waitFor("the profile on the server", 10,
                () -> "Teacher".equals(serverUser(me).getOccupation()));
        assertEquals("Cook and hiker", serverUser(me).getAboutYou());
    }

    private static User serverUser(User me) {
        try {
            return ProfileTestSupport.serverUser(me.getId());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
